package unnamed

import java.io.BufferedReader
import java.io.Closeable

/**
 * Reads comma-separated rows one at a time; a field in double quotes may hold commas, and two
 * double quotes inside it stand for one.
 */
class CsvReader(private val reader: BufferedReader) : Closeable {

    /**
     * The fields of the next row, or null at the end of the input.
     */
    fun readNext(): Array<String>? {
        val line = reader.readLine() ?: return null
        val fields = ArrayList<String>()
        val field = StringBuilder()
        var quoted = false
        var i = 0
        while (i < line.length) {
            val c = line[i]
            if (quoted) {
                if (c == '"' && i + 1 < line.length && line[i + 1] == '"') {
                    field.append('"')
                    i++
                } else if (c == '"') {
                    quoted = false
                } else {
                    field.append(c)
                }
            } else if (c == '"') {
                quoted = true
            } else if (c == ',') {
                fields.add(field.toString())
                field.setLength(0)
            } else {
                field.append(c)
            }
            i++
        }
        fields.add(field.toString())
        return fields.toTypedArray()
    }

    override fun close() {
        reader.close()
    }
}
