package unnamed

/**
 * Iterates over the lines of [input], splitting on "\n", "\r" and "\r\n".
 */
class LineSplitIterator(private val input: CharSequence): Iterator<String>
{
	private var state = 0 // 0: no value, 1: has value, 2: none left
	private var start = 0
	private var end = 0
	private var delimiterLength = 0

	override fun hasNext(): Boolean
	{
		// The outcome is cached, so repeated hasNext calls do not rescan until next consumes the
		// line.
		if (state != 0) return state == 1
		// a negative delimiter length means the last line was already returned
		if (delimiterLength < 0) { state = 2; return false }

		var foundEnd = input.length
		var foundDelimLen = -1 // no delimiter found: this is the last line
		var k = start
		while (k < input.length)
		{
			val c = input[k]
			if (c == '\n' || c == '\r')
			{
				foundEnd = k
				foundDelimLen = 1
				val next = k + 1
				if (c == '\r' && next < input.length && input[next] == '\n')
				{
					// we have "\r\n"
					foundDelimLen = 2
				}

				break
			}

			k++
		}

		state = 1

		// the line ends at end; the next line starts after the delimiter
		delimiterLength = foundDelimLen
		end = foundEnd
		return true
	}

	override fun next(): String
	{
		if (!hasNext()) throw NoSuchElementException()
		state = 0

		val s = start
		val e = end

		// After the last line delimiterLength is -1, and the next hasNext stops before start is
		// read. Input "a\n" yields "a" then "", and empty input yields one "".
		start = e + delimiterLength

		return input.subSequence(s, e).toString()
	}

	companion object
}
