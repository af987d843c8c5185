package unnamed

/*
 * A mapper applied from the value's side: list.mapList(mapper), value.mapWith(mapper) and, for
 * two-way converters, value.reverseMapWith(mapper).
 */

fun <F, T> List<F>.mapList(mapper: ValueMapper<F, T>): List<T> = mapper.mapList(this)

fun <F, T> F.mapWith(mapper: ValueMapper<F, T>): T = mapper.map(this)

fun <F, T> T.reverseMapWith(mapper: ValueMapper<F, T>): F = mapper.backward(this)
