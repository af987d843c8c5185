/*
 * Appends a copy of each frame's sample list to the shared list. The timestamp is dropped, so only
 * call order shows timing.
 */
package unnamed

class SampleCollector(val samples:MutableList<List<Any>>): Function2<Long,List<Any>,Unit>{
    fun addSamples(timestamp: Long, frameSamples: List<Any>) {
        this.samples.add(frameSamples.toList())
    }

    override fun invoke(p1: Long, p2: List<Any>) {
        addSamples(p1,p2)
    }
}
