/*
 * Converts each emitted list of stored style entities into styles, using a converter fetched from
 * the provider per emission, and forwards it downstream.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class ListMappingCollector(
    private val collector: FlowCollector<List<TextStyle>>,
    private val repository: TextRepositoryImpl
) : FlowCollector<List<TextStyleEntity>> {

    override suspend fun emit(value: List<TextStyleEntity>) = collector.emit(
        value.toTextStyles(repository.converterProvider.get())
    )
}
