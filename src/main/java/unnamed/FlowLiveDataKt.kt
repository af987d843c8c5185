/*
 * Turns a DataFlow into a SuspendFlow or ReadableState whose collection runs in a TaskJob launched
 * by launchCollector. resolveFlowConfig chooses the flow, capacity, overflow strategy and context.
 * When this is a ChannelBackedFlow with an upstream, it collects that upstream directly with the
 * channel's own settings. The emitter and the job are then wrapped together in the returned flow.
 */
package unnamed

internal fun DataFlow.resolveFlowConfig(capacity: Int): FlowConfig
{
	// Extra room on top of the requested capacity that brings the total up to the default. If the
	// default were 64, a capacity of 1 gives 63, and a capacity of 100 gives 0.
	val defaultValue = capacity.coerceAtLeast(BufferChannel.defaultCapacity) - capacity

	if (this is ChannelBackedFlow)
	{
		val upstreamFlow = this.upstream()
		if (upstreamFlow != null)
		{
			val channelCapacity = this.capacity

			// -3, -2 and 0 are special capacities, resolved from the overflow strategy and the requested capacity
			val resolvedCapacity = when
			{
				channelCapacity != -3 && channelCapacity != -2 && channelCapacity != 0 -> channelCapacity
				// For a special channel capacity with SUSPEND overflow, 0 stays 0. Otherwise the
				// extra room is used.
				this.onBufferOverflow == OverflowStrategy.SUSPEND -> if (channelCapacity == 0) 0 else defaultValue
				// With a non-suspending strategy, a requested capacity of 0 becomes 1 and any
				// other request becomes 0.
				capacity == 0 -> 1
				else -> 0
			}

			return FlowConfig(
				flow = upstreamFlow,
				capacity = resolvedCapacity,
				overflow = this.onBufferOverflow,
				context = this.context,
			)
		}
	}

	return FlowConfig(
		flow = this,
		capacity = defaultValue,
		overflow = OverflowStrategy.SUSPEND,
		context = EmptyTaskContext,
	)
}

internal fun fromEmitter(emitter: Emitter): SuspendFlow = JobCollectingFlow(emitter, null)

internal fun fromStateSource(state: WritableState): ReadableState = JobCollectingSharedFlow(state, null)

internal fun transformLiveData(
	liveData: SuspendFlow,
	block: suspend SuspendFlow.() -> Any?,
): SuspendFlow = TransformingFlow(liveData, block)

fun TaskScope.launchCollector(
	context: TaskContext,
	flow: DataFlow,
	emitter: Emitter,
	mode: CollectMode,
	initialValue: Any?,
): TaskJob = launchTask(context, if (mode == CollectMode.immediately) CoroutineStartMode.DEFAULT else CoroutineStartMode.UNDISPATCHED) {
	when
	{
		mode == CollectMode.immediately -> flow.collect(emitter)
		mode == CollectMode.lazily ->
		{
			// wait for the first subscriber before collecting
			emitter.subscriberCount().firstMatching { it > 0 }
			flow.collect(emitter)
		}

		else -> mode.commands(emitter.subscriberCount()).distinctValues().collectLatestValue { event ->
			when (event)
			{
				StateEvent.START -> flow.collect(emitter)
				StateEvent.STOP -> {}
				// Here the emitter is either reset or given initialValue again, depending on
				// whether initialValue is the UNSET marker.
				StateEvent.STOP_AND_RESET_REPLAY_CACHE -> if (initialValue === EmitterFactory.UNSET) emitter.reset() else emitter.tryEmit(initialValue)
			}
		}
	}
}

internal fun DataFlow.liveDataFromFlow(
	scope: TaskScope,
	mode: CollectMode,
	capacity: Int,
): SuspendFlow
{
	val (resolvedFlow, resolvedCapacity, resolvedOverflow, resolvedContext) = resolveFlowConfig(capacity)

	// The emitter is given both the requested capacity and the resolved one.
	val emitter = EmitterFactory.create(capacity, resolvedCapacity, resolvedOverflow)

	val job = scope.launchCollector(
		context = resolvedContext,
		flow = resolvedFlow,
		emitter = emitter,
		mode = mode,
		initialValue = EmitterFactory.UNSET,
	)

	return JobCollectingFlow(emitter, job)
}

internal fun DataFlow.stateFromFlow(
	scope: TaskScope,
	mode: CollectMode,
	initialValue: Any?,
): ReadableState
{
	// Only the flow and the context from this config are used.
	val config = resolveFlowConfig(1)

	val emitter = writableStateOf(initialValue)

	val job = scope.launchCollector(
		context = config.context,
		flow = config.flow,
		emitter = emitter,
		mode = mode,
		initialValue = initialValue,
	)

	return JobCollectingSharedFlow(emitter, job)
}
