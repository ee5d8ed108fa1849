// Stub: a stand-in for the Artemis server, which is not part of this project. Written from the
// client's calls alone (com.artemis.app.net.ArtemisServer, ServerSyncTransport; see
// notes/server.md). This file: the HTTP endpoints, the socket's door, main() and start()/stop().
package com.artemis.stub.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.javalin.Javalin
import io.javalin.http.Context
import io.javalin.http.HandlerType
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration

/**
 * The stub server on 127.0.0.1. [dataFile] is its starting data; the state that survives a
 * restart goes to the data directory given to [start].
 */
class StubServer(private val dataFile: File = File("stubs/server/data.json")) {
    private var app: Javalin? = null
    private var watch: java.util.Timer? = null

    /** Serve on [port] (0 = any free port); returns the bound port. */
    fun start(port: Int = 0, dataDir: File): Int {
        val data = StubData(dataFile, dataDir)
        val hub = SyncHub(data)
        val app = Javalin.create { config ->
            config.showJavalinBanner = false
            // Compression would hide Content-Length, which drives the client's download progress.
            config.http.disableCompression()
            config.jetty.modifyWebSocketServletFactory {
                it.maxBinaryMessageSize = 16L shl 20
                it.idleTimeout = Duration.ofMinutes(5)
            }
        }
        app.exception(Fail::class.java) { e, ctx -> ctx.status(e.status).contentType("text/plain").result(e.message.orEmpty()) }
        app.before("/api/*") { ctx ->
            if (!ctx.path().startsWith("/api/auth/") && ctx.path() != "/api/sync") {
                ctx.attribute("callsign", data.account(ctx.header("Authorization")?.removePrefix("Bearer ")) ?: throw Fail(401, "unauthorized"))
            }
        }
        // The socket carries its token in the query: a bad one is refused at the upgrade.
        app.addHttpHandler(HandlerType.WEBSOCKET_BEFORE_UPGRADE, "/api/sync") { ctx ->
            if (data.account(ctx.queryParam("access_token")) == null) {
                ctx.res().apply { status = 401; contentType = "text/plain"; writer.print("unauthorized") }
                ctx.skipRemainingHandlers()
            }
        }

        app.post("/api/auth/login") { ctx ->
            val body = ctx.jsonBody()
            ctx.sendJson(data.login(body.required("callsign"), body.required("password")))
        }
        app.post("/api/auth/onboard") { ctx -> ctx.sendJson(data.onboard(ctx.jsonBody().required("code"))) }
        app.post("/api/auth/refresh") { ctx -> ctx.sendJson(data.refresh(ctx.jsonBody().required("refreshToken"))) }
        app.post("/api/auth/logout") { ctx ->
            data.logout(ctx.jsonBody().text("refreshToken"))
            ctx.status(204)
        }
        app.post("/api/devices") { ctx ->
            val body = ctx.jsonBody()
            val nodeId = body.get("nodeId")?.asInt ?: throw Fail(400, "nodeId required")
            data.bindDevice(ctx.callsign(), nodeId, body.text("name"))
            ctx.status(204)
        }
        app.get("/api/live/chat/accounts") { ctx ->
            val accounts = JsonArray()
            for (group in data.chatAccounts()) accounts.add(JsonArray().apply { group.forEach(::add) })
            ctx.sendJson(JsonObject().apply { add("accounts", accounts) })
        }
        app.get("/api/settings/mesh") { ctx -> ctx.sendJson(JsonObject().apply { addProperty("passkey", data.passkey) }) }
        app.get("/api/missions") { ctx -> ctx.sendJson(data.missions) }
        app.get("/api/tile-servers") { ctx -> ctx.sendJson(data.tileServers) }
        app.get("/api/trackers") { ctx -> ctx.sendJson(data.trackers()) }
        app.put("/api/trackers/{nodeNum}") { ctx ->
            val body = ctx.jsonBody()
            data.handOff(
                owner = ctx.callsign(),
                nodeNum = ctx.nodeNum(),
                authorId = body.get("authorId")?.asInt ?: throw Fail(400, "authorId required"),
                callsign = body.required("callsign"),
                missionId = body.get("missionId")?.asInt ?: 0,
            )
            ctx.status(204)
        }
        app.delete("/api/trackers/{nodeNum}") { ctx ->
            data.release(ctx.callsign(), ctx.nodeNum())
            ctx.status(204)
        }
        app.get("/api/data-packages") { ctx ->
            val mission = ctx.queryParam("mission")?.toIntOrNull() ?: throw Fail(400, "mission required")
            val since = ctx.queryParam("since")?.toLongOrNull() ?: 0L
            val results = JsonArray()
            for (p in data.packages()) if (p.mission == mission && p.file.lastModified() > since) results.add(offerJson(p))
            ctx.sendJson(JsonObject().apply { add("results", results) })
        }
        app.get("/api/data-packages/{sha256}/file") { ctx ->
            val pkg = data.packages().firstOrNull { it.sha256 == ctx.pathParam("sha256") } ?: throw Fail(404, "no such package")
            ctx.sendFile(pkg.file)
        }
        app.get("/api/sync/vector") { ctx ->
            val have = JsonArray()
            for (e in hub.markerVector(ctx.queryParam("mission")?.toIntOrNull() ?: 0)) {
                have.add(JsonObject().apply { addProperty("authorId", e.author_id); addProperty("seq", e.seq) })
            }
            ctx.sendJson(JsonObject().apply { add("have", have) })
        }
        app.ws("/api/sync") { ws ->
            ws.onConnect { ctx ->
                val callsign = data.account(ctx.queryParam("access_token"))
                if (callsign == null) ctx.closeSession(4401, "unauthorized") else hub.open(ctx, callsign)
            }
            ws.onBinaryMessage { ctx -> hub.receive(ctx, ctx.data().copyOfRange(ctx.offset(), ctx.offset() + ctx.length())) }
            ws.onClose { ctx -> hub.close(ctx) }
        }

        app.start("127.0.0.1", port)
        this.app = app
        watch = java.util.Timer(true).apply { schedule(object : java.util.TimerTask() { override fun run() = hub.checkPackages() }, 0L, 500L) }
        return app.port()
    }

    fun stop() {
        watch?.cancel()
        app?.stop()
        app = null
    }
}

/** `java ... StubServerKt [port=5199] [data file=stubs/server/data.json] [data dir=target/stub-server]` */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 5199
    val dataFile = File(args.getOrNull(1) ?: "stubs/server/data.json")
    val dataDir = File(args.getOrNull(2) ?: "target/stub-server")
    val bound = StubServer(dataFile).start(port, dataDir)
    println("Artemis stub server on http://127.0.0.1:$bound (data ${dataFile.path}, state in ${dataDir.path})")
}

private fun Context.sendJson(value: JsonElement) {
    contentType("application/json").result(value.toString())
}

private fun Context.jsonBody(): JsonObject =
    runCatching { JsonParser.parseString(body()).asJsonObject }.getOrElse { throw Fail(400, "JSON body required") }

private fun JsonObject.required(name: String): String = text(name).ifEmpty { throw Fail(400, "$name required") }

private fun Context.callsign(): String = attribute<String>("callsign")!!

/** The path's node number: unsigned 32-bit. */
private fun Context.nodeNum(): Long =
    pathParam("nodeNum").toLongOrNull()?.takeIf { it in 0L..0xFFFFFFFFL } ?: throw Fail(400, "bad node number")

/** 200 with the whole file, or 206 from the offset of `Range: bytes=n-`. */
private fun Context.sendFile(file: File) {
    val size = file.length()
    val range = header("Range")?.let { Regex("bytes=(\\d+)-").find(it) }?.groupValues?.get(1)?.toLong()
    if (range != null && range >= size) {
        header("Content-Range", "bytes */$size")
        throw Fail(416, "range not satisfiable")
    }
    val from = range ?: 0L
    if (range != null) {
        status(206)
        header("Content-Range", "bytes $from-${size - 1}/$size")
    }
    header("Accept-Ranges", "bytes")
    contentType("application/octet-stream")
    res().setContentLengthLong(size - from)
    RandomAccessFile(file, "r").use { raf ->
        raf.seek(from)
        val out = outputStream()
        val buffer = ByteArray(64 * 1024)
        while (true) {
            val n = raf.read(buffer)
            if (n < 0) break
            out.write(buffer, 0, n)
        }
    }
}
