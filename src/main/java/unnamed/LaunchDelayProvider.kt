/*
 * Runs a fixed sequence of cache clears, refreshes and syncs across many repositories and data
 * sources. For each step from fourthStage up to the image processor, it picks a variant depending
 * on whether the run follows a Pro purchase. process is the entry point from the SuspendableAction
 * base and forwards to runPipeline. runPipeline calls each dependency in a set order and returns
 * whatever finalStage.clearCache yields.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class LaunchDelayProvider(
    context: CoroutineContext,
    private val initialStage: FrameProducer,
    private val secondStage: Converter,
    private val thirdStage: RequestExecutor,
    private val fourthStage: FrameRepository,
    private val fifthStage: ItemRepository,
    private val sixthStage: RemoteDataSource,
    private val seventhStage: BannerRepository,
    private val eighthStage: CameraFilterDataSource,
    private val ninthStage: HairColorRepositoryApi,
    private val tenthStage: SuspendDataSource,
    private val eleventhStage: AdRepository,
    private val twelfthStage: TwelfthStageSource,
    private val thirteenthStage: FilterUseCase,
    private val fourteenthStage: ColorRepository,
    private val fifteenthStage: CollageRepositoryApi,
    private val sixteenthStage: PresetRepository,
    private val seventeenthStage: EventDao,
    private val eighteenthStage: ItemDetailLayerProvider,
    private val finalStage: EnhancementRepository,
    private val stageProvider: AppSettings
) : SuspendableAction(context) {

    /**
     * A null argument reaches runPipeline as null and is treated like afterPro = false. A non-null
     * argument must be a Params, or the cast throws.
     */
    override suspend fun process(params: Any?): Any? {
        return runPipeline(params as Params?)
    }

    /**
     * afterPro selects the branch in runPipeline; only an explicit true takes the Pro path.
     */
    data class Params(val afterPro: Boolean)

    /**
     * Calls are made in the written order, and the first six run on every path. Stage numbering
     * does not match call order: fourthStage is called only after eleventhStage.
     */
    suspend fun runPipeline(params: Params?): Any? {
        initialStage.clearCache()

        secondStage.clear()

        thirdStage.execute()

        fifthStage.clearTextCache()

        sixthStage.fetchDefault()

        eleventhStage.load()

        // Every later stage has its own variant for the run after a Pro purchase.
        if (params?.afterPro == true) {
            fourthStage.saveAll()

            seventhStage.updateAfterPro()

            eighthStage.syncAfterPro()

            ninthStage.clearHasMoreFlag()

            tenthStage.prepare()

            twelfthStage.collectAfterPro()

            thirteenthStage.applyFilterAfterPro()

            fourteenthStage.clearHasMoreFlag()

            fifteenthStage.clearHasMoreFlags()

            sixteenthStage.clearHasMorePresets()

            seventeenthStage.getAll()

            eighteenthStage.getHeaderLayers()

            // The processor is fetched from settings at call time and cast. The Pro path submits
            // it, while the other path clears its cache.
            val imageProcessor = stageProvider.get<Any>() as ImageProcessor
            imageProcessor.submit()
        } else {
            fourthStage.save()

            seventhStage.update()

            eighthStage.sync()

            ninthStage.clearHairColors()

            tenthStage.run()

            twelfthStage.collect()

            thirteenthStage.applyFilter()

            fourteenthStage.deleteAllColors()

            fifteenthStage.refreshFilters()

            sixteenthStage.clearPresets()

            seventeenthStage.getCount()

            eighteenthStage.getFooterLayers()

            val imageProcessor = stageProvider.get<Any>() as ImageProcessor
            imageProcessor.clearCache()
        }

        /**
         * Runs on both paths after the branch, and its result becomes the action's result.
         */
        return finalStage.clearCache()
    }
}
