package server

import java.nio.file.Path
import java.nio.file.Paths
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder

/**
 * The local content server for a test class: started on stubs/server/data with a fresh store folder, its url
 * set as `riza.server` (RiZa builds its server API from it on creation); cleared and stopped after.
 */
class ContentServerRule : ExternalResource() {
    private val folder = TemporaryFolder()
    private lateinit var server: ContentServer

    /** Where the server keeps what it was sent (feedback.jsonl, orders.jsonl, users.json, tasks.jsonl, uploads). */
    val store: Path get() = folder.root.toPath()

    fun url(): String = server.url()

    override fun before() {
        folder.create()
        server = ContentServer.start(Paths.get("stubs/server/data"), store)
        System.setProperty("riza.server", server.url())
    }

    override fun after() {
        System.clearProperty("riza.server")
        server.stop()
        folder.delete()
    }
}
