// Stands in for the app's backend (Util.BASE_URL), the subtitles host (/you.py), YouTube's streams (/videoplayback)
// and Google's OAuth token endpoint (/token): an in-memory HTTP server on a free loopback port whose answers are
// computed from each request.
package com.ralbevel.stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import java.io.ByteArrayInputStream
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.roundToInt
import kotlin.random.Random

private class User(var email: String, var password: String?) {
    var vipUntil = 0L
    var pendingEmail: String? = null
    var code: String? = null
    val history = mutableListOf<JsonObject>()
}

private class Decode(val id: Int, val user: User, val url: String, val seconds: Int?, val transcript: String)

private class Part(val name: String, val filename: String?, val type: String?, val data: ByteArray)

private val json = Json { ignoreUnknownKeys = true }

private class Req(val body: ByteArray, val type: String?, val query: Map<String, String>, val user: User?) {
    val j: JsonObject by lazy { runCatching { json.parseToJsonElement(String(body)) as? JsonObject }.getOrNull() ?: JsonObject(emptyMap()) }
    val parts by lazy { multipart(body, type.orEmpty()) }
    val u get() = user!!
    fun s(k: String) = (j[k] as? JsonPrimitive)?.contentOrNull
    fun i(k: String) = (j[k] as? JsonPrimitive)?.intOrNull
    fun strings(k: String) = (j[k] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }.orEmpty()
    fun part(n: String) = parts.firstOrNull { it.name == n && it.filename == null }?.data?.let { String(it) }
    fun file() = parts.firstOrNull { it.filename != null } ?: parts.firstOrNull { it.name == "file" }
}

class StubServer {
    private val users = mutableListOf<User>()
    private val social = HashMap<String, User>()
    private val tokens = HashMap<String, User>()
    private val googleCodes = HashMap<String, String>()
    private val files = HashMap<String, Pair<String, ByteArray>>()
    private val decodes = HashMap<Int, Decode>()
    private val mailCodes = HashMap<String, String>()
    private val restored = HashMap<String, String>()
    /** Bodies of /account/report/, complaints from /notes/newTask/?id= and purchases from /payments/subscribe/. */
    val reports = mutableListOf<JsonObject>()
    val complaints = mutableListOf<String>()
    val purchases = mutableListOf<JsonObject>()
    /** Each account's pages asked of /history/get/ and /history/search/, in order. */
    val historyPages = mutableListOf<Pair<String, Int>>()
    /** Each request's path and the Authorization header it carried, in order. */
    val authorizations = mutableListOf<Pair<String, String?>>()
    private val exams = resource("exams")
    private val essays = resource("essays")
    private val rewrites = resource("rewrites")
    private val homeworks = resource("homeworks")
    private val partitions = listOf(1 to essays, 2 to exams, 3 to homeworks, 4 to rewrites, 0 to null).map { (id, list) ->
        val type = listOf("notes", "essay", "exam", "homework", "rewrite")[id]
        obj("partition_id" to id, "partition_type" to type, "partition_name" to type.replaceFirstChar { it.uppercase() },
            "types" to items(list).map { obj("id" to it["id"], "name" to it["name"]) })
    }
    private lateinit var server: HttpServer
    lateinit var baseUrl: String
        private set

    fun start(): StubServer {
        // Serves plain HTTP on a loopback port the system picks, while Google's token endpoint and
        // YouTube's streams are reached over HTTPS on their own hosts.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex -> synchronized(this) { handle(ex) } }
        server.start()
        baseUrl = "http://127.0.0.1:${server.address.port}"
        return this
    }

    fun stop() = server.stop(0)

    /** The only way a user becomes VIP: a test's own call. */
    fun makeVip(email: String, days: Int = 30) = synchronized(this) { requireNotNull(user(email)) { "No account $email" }.vipUntil = now() + days * 86400L }

    /** The last code "mailed" to [email] by /change/mail/, and the password /restore/password/ gave [email]. */
    fun emailCode(email: String): String? = synchronized(this) { mailCodes[email] }
    fun restoredPassword(email: String): String? = synchronized(this) { restored[email] }

    private val routes: Map<String, Pair<Boolean, (Req) -> JsonObject>> = mapOf(
        "/app/registration/" to free { r ->
            val email = r.s("email").orEmpty().trim()
            when {
                email.isEmpty() || r.s("password").isNullOrEmpty() -> fail("Email and password are required")
                user(email) != null -> fail("This email is already taken")
                else -> signIn(User(email, r.s("password")).also { users += it })
            }
        },
        "/app/auth/" to free { r ->
            val google = r.s("googleToken")
            val fb = r.s("fbToken")
            val u = user(r.s("email").orEmpty().trim())
            when {
                !google.isNullOrEmpty() -> googleCodes[google]?.let { signIn(socialUser("google", it)) } ?: fail("Google sign-in is not valid")
                !fb.isNullOrEmpty() -> signIn(socialUser("facebook", fb))
                u == null -> fail("No account with this email")
                u.password == null || u.password != r.s("password") -> fail("Wrong password")
                else -> signIn(u)
            }
        },
        "/check/mail/" to free { r -> if (user(r.s("email").orEmpty().trim()) != null) fail("This email is already taken") else ok() },
        "/change/mail/" to authed { r ->
            val email = r.s("email")?.trim()
            when {
                email != null && user(email) != null -> fail("This email is already taken")
                email != null -> {
                    val code = "%04d".format(Random.nextInt(10000))
                    r.u.pendingEmail = email
                    r.u.code = code
                    mailCodes[email] = code
                    log("mail to $email: code $code")
                    ok()
                }
                r.u.pendingEmail != null && r.s("code") == r.u.code -> {
                    r.u.email = r.u.pendingEmail!!
                    r.u.pendingEmail = null
                    r.u.code = null
                    ok()
                }
                else -> fail("Wrong code")
            }
        },
        "/change/password/" to authed { r ->
            when {
                r.u.password != r.s("password") -> fail("Wrong password")
                r.s("new_password").orEmpty().length < 6 -> fail("The new password is too short")
                else -> ok().also { r.u.password = r.s("new_password") }
            }
        },
        "/restore/password/" to free { r ->
            user(r.s("email").orEmpty().trim())?.let { u ->
                u.password = UUID.randomUUID().toString().take(8)
                restored[u.email] = u.password!!
                log("mail to ${u.email}: new password ${u.password}")
                ok()
            } ?: fail("No account with this email")
        },
        "/account/delete/" to authed { r ->
            users.remove(r.u)
            tokens.values.removeAll { it === r.u }
            social.values.removeAll { it === r.u }
            ok()
        },
        "/account/report/" to free { r -> reports += r.j; log("report: ${r.j}"); ok() },
        "/get/vip/" to authed { r -> obj("vip_time" to r.u.vipUntil, "is_vip" to (r.u.vipUntil > now()), "success" to true) },
        "/payments/subscribe/" to authed { r ->
            purchases += JsonObject(r.j + ("email" to JsonPrimitive(r.u.email)))
            log("purchase recorded, not verified: ${r.j}")
            ok()
        },
        "/exam/list/" to free { _ -> exams },
        "/essay/list/" to free { _ -> essays },
        "/rewrite/list/" to free { _ -> rewrites },
        "/homework/list/" to free { _ -> homeworks },
        "/essay/newTask/" to authed { r ->
            val name = name(essays, r.i("essay_id")) ?: "free"
            task(r, 1, r.i("essay_id"), "$name essay in ${r.s("lang")}, about ${r.i("text_length") ?: 250} words, on ${source(r)}${written(r)}.")
        },
        "/rewrite/newTask/" to authed { r ->
            val length = r.i("text_length")?.let { "$it words" } ?: "the same length"
            task(r, 4, r.i("rewrite_id"), "Rewritten in the ${name(rewrites, r.i("rewrite_id")) ?: "original"} style in ${r.s("lang")}, $length: ${source(r)}${written(r)}.")
        },
        "/homework/newTask/" to authed { r ->
            val subject = name(homeworks, r.i("homework_id")) ?: "Homework"
            task(r, 3, r.i("homework_id"), "$subject answer in ${r.s("lang")}, up to ${r.i("text_length") ?: 250} words, for ${source(r)}${written(r)}.")
        },
        "/notes/newTask/" to authed { r ->
            r.query["id"]?.let { reason ->
                complaints += "${r.u.email}: reason $reason"
                return@authed obj("success" to true, "message" to "Complaint received (reason $reason)")
            }
            val keys = words(r.s("message")).map { it.lowercase().trim { c -> !c.isLetterOrDigit() } }.filter { it.length > 3 }
                .groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.take(3).joinToString { it.key }
            val length = r.i("text_length")?.let { ", about $it words," }.orEmpty()
            task(r, 0, null, "Notes in ${r.s("lang")}$length from ${source(r)}" + (if (keys.isEmpty()) "." else ". Key words: $keys."))
        },
        "/exam/newTask/" to authed { r ->
            val images = r.strings("images_text").map { it to "images_text" } + r.strings("images_question").map { it to "images_question" }
            task(r, 2, r.i("exam_id"), r.s("answer").orEmpty(), r.s("question"), images + listOfNotNull(r.s("img_url")).map { it to null })
        },
        "/history/get/" to authed(this::history),
        "/history/search/" to authed(this::history),
        "/upload/image/" to authed { r -> r.file()?.let { obj("success" to true, "message" to "Ok", "img_url" to store(it)) } ?: fail("No file") },
        "/decode/image/" to authed { r ->
            r.file()?.let { f ->
                val size = runCatching { ImageIO.read(ByteArrayInputStream(f.data)) }.getOrNull()?.let { ", ${it.width}x${it.height} pixels" }.orEmpty()
                val text = "Text recognised (${r.part("lang")}) from ${f.filename}: ${f.data.size} bytes$size."
                obj("success" to true, "message" to "Ok", "img_url" to store(f), "text" to text)
            } ?: fail("No file")
        },
        "/decode/audioGPT/" to authed { r ->
            r.file()?.let { f ->
                val seconds = wavSeconds(f.data) ?: r.part("audio_duration")?.toDoubleOrNull()
                val length = seconds?.let { ", %.1f seconds".format(Locale.US, it) }.orEmpty()
                val text = "Transcript (${r.part("lang")}) of ${f.filename}: ${f.data.size} bytes of audio$length."
                decoded(Decode(decodes.size + 1, r.u, store(f), seconds?.roundToInt(), text).also { decodes[it.id] = it })
            } ?: fail("No file")
        },
        "/decode/get/" to authed { r -> decodes[r.i("id")]?.takeIf { it.user === r.u }?.let(this::decoded) ?: fail("No decoded audio with this id") },
    )

    private fun free(h: (Req) -> JsonObject) = false to h
    private fun authed(h: (Req) -> JsonObject) = true to h

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val query = ex.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }
        val body = ex.requestBody.readBytes()
        val authorization = ex.requestHeaders.getFirst("Authorization")
        authorizations += path to authorization
        val user = authorization?.removePrefix("Bearer")?.trim()?.let { tokens[it] }
        val route = routes[path]
        try {
            when {
                path.startsWith("/files/") -> files[path.removePrefix("/files/")]?.let { send(ex, 200, it.second, it.first) } ?: reply(ex, fail("Not found"), 404)
                path == "/you.py" -> query["video_id"].orEmpty().let { id ->
                    if (id.isBlank()) send(ex, 404, "No video_id".toByteArray(), "text/plain; charset=utf-8")
                    else send(ex, 200, listOf("Subtitles of video $id.", "Its id has ${id.length} characters.", "Read backwards it is ${id.reversed()}.")
                        .joinToString("<br>").toByteArray(), "text/plain; charset=utf-8")
                }
                // Any request, whatever its method or other parameters, gets one second of an 8
                // kHz WAV tone whose pitch comes from the id parameter, unlike YouTube's
                // videoplayback, which serves the video's own encoded media.
                path == "/videoplayback" -> send(ex, 200, tone(query["id"].orEmpty()), "audio/wav")
                // Accepts any HTTP method and reads code and grant_type only from a JSON body. It
                // checks no client id, secret or redirect URI, and it lets one code be exchanged
                // any number of times. Google's token endpoint is different: it takes a POST with
                // form-encoded parameters, rejects unknown or reused codes, and returns token_type
                // and expires_in besides access_token.
                path == "/token" -> Req(body, null, query, null).let { r ->
                    val code = r.s("code")
                    if (code.isNullOrEmpty() || r.s("grant_type") != "authorization_code") reply(ex, obj("error" to "invalid_grant"), 400)
                    else reply(ex, obj("access_token" to "ya29.${UUID.randomUUID()}".also { googleCodes[it] = code }))
                }
                route == null -> reply(ex, fail("Unknown route $path"), 404)
                route.first && user == null -> reply(ex, obj("success" to false, "message" to "auth error", "vip_time" to if (path == "/get/vip/") 0 else null))
                else -> reply(ex, route.second(Req(body, ex.requestHeaders.getFirst("Content-Type"), query, user)))
            }
        } catch (e: Exception) {
            log("$path failed: $e")
            runCatching { reply(ex, fail("Server error: ${e.message}")) }
        } finally {
            ex.close()
        }
    }

    private fun history(r: Req): JsonObject {
        val q = r.s("query")?.lowercase()
        val found = r.u.history.filter { item ->
            q.isNullOrBlank() || item["history"]!!.jsonArray.any { (it.jsonObject["content"] as? JsonPrimitive)?.content?.lowercase()?.contains(q) == true }
        }
        val page = (r.i("page") ?: 1).coerceAtLeast(1)
        val limit = (r.i("limit") ?: 20).coerceAtLeast(1)
        historyPages += r.u.email to page
        return obj("items" to found.drop((page - 1) * limit).take(limit), "partitions_info" to partitions, "success" to true)
    }

    /** Keeps a task in the user's history, newest first, and answers it as the newTask calls expect. */
    private fun task(r: Req, partition: Int, type: Int?, answer: String, question: String? = r.s("message"),
                     images: List<Pair<String, String?>> = listOfNotNull(r.s("img_url")).map { it to null }): JsonObject {
        val audio = r.i("audio_id")?.let { decodes[it] }?.takeIf { it.user === r.u }
        val video = r.s("video_url")
        val media = if (video != null) "video_url" else if (images.isNotEmpty()) "image_url" else "text"
        r.u.history.add(0, obj(
            "history" to listOf(
                obj("role" to "user", "content" to question.orEmpty(), "media_type" to media, "images_array" to images.size,
                    "image_url" to images.map { obj("url" to it.first, "img_type" to it.second) },
                    "video_url" to listOfNotNull(video).map { obj("url" to it) }),
                obj("role" to "assistant", "content" to answer, "media_type" to "text")),
            "audio_id" to audio?.id, "audio_file" to audio?.url, "audio_json" to r.j["audio_json"], "audio_duration" to audio?.seconds,
            "item_partition" to partition, "item_type" to type))
        return obj("success" to true, "message" to answer)
    }

    private fun source(r: Req): String {
        val w = words(r.s("message"))
        val img = r.s("img_url")
        return when {
            w.isNotEmpty() -> "a text of ${w.size} words that begins \"${w.take(8).joinToString(" ")}${if (w.size > 8) "…" else ""}\""
            img != null -> "the photo $img (${files[img.substringAfterLast('/')]?.second?.size ?: 0} bytes)"
            r.s("video_url") != null -> "the video ${r.s("video_url")}"
            else -> "an empty request"
        }
    }

    /** The language the app identified in the task's text (txt_lang), when it sent one. */
    private fun written(r: Req) = r.s("txt_lang")?.let { " (written in $it)" }.orEmpty()

    private fun signIn(u: User) = UUID.randomUUID().toString().let { t ->
        tokens[t] = u
        obj("success" to true, "message" to "Ok", "email" to u.email, "token" to t)
    }

    private fun socialUser(kind: String, id: String) = social.getOrPut("$kind:$id") {
        val email = "$kind-${id.hashCode().toUInt().toString(16)}@users.local"
        user(email) ?: User(email, null).also { users += it }
    }

    private fun user(email: String) = users.firstOrNull { it.email.equals(email, true) }

    private fun store(p: Part): String {
        val name = "${files.size + 1}-${p.filename.orEmpty().replace(Regex("[^A-Za-z0-9._-]"), "_")}"
        files[name] = (p.type ?: URLConnection.guessContentTypeFromName(p.filename) ?: "application/octet-stream") to p.data
        return "$baseUrl/files/$name"
    }

    private fun decoded(d: Decode) = obj("id" to d.id, "message" to "Ok", "response_data" to obj("results" to obj("transcript" to d.transcript)))

    private fun resource(name: String) = json.parseToJsonElement(javaClass.getResource("/$name.json")!!.readText()).jsonObject
}

private fun items(list: JsonObject?) = list?.get("items")?.jsonArray?.map { it.jsonObject }.orEmpty()

private fun name(list: JsonObject, id: Int?) = items(list).firstOrNull { (it["id"] as? JsonPrimitive)?.intOrNull == id }?.get("name")?.let { (it as JsonPrimitive).content }

private fun words(s: String?) = s.orEmpty().split(Regex("\\s+")).filter { it.isNotEmpty() }

private fun now() = System.currentTimeMillis() / 1000

private fun log(s: String) = println("[stub-server] $s")

private fun ok() = obj("success" to true, "message" to "Ok")

private fun fail(message: String) = obj("success" to false, "message" to message)

private fun el(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is List<*> -> JsonArray(v.map(::el))
    else -> JsonPrimitive(v.toString())
}

/** A JSON object of the pairs whose value is not null. */
private fun obj(vararg p: Pair<String, Any?>) = JsonObject(p.filter { it.second != null }.associate { it.first to el(it.second) })

private fun send(ex: HttpExchange, code: Int, data: ByteArray, type: String) {
    ex.responseHeaders.set("Content-Type", type)
    ex.sendResponseHeaders(code, if (data.isEmpty()) -1 else data.size.toLong())
    ex.responseBody.write(data)
}

private fun reply(ex: HttpExchange, o: JsonObject, code: Int = 200) = send(ex, code, o.toString().toByteArray(), "application/json")

/** One second of 16-bit mono PCM WAV at 8 kHz: a tone whose pitch comes from [id]. */
private fun tone(id: String): ByteArray {
    val hz = 200 + Math.floorMod(id.hashCode(), 800)
    return ByteBuffer.allocate(16044).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()).putInt(16036).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(16000)
        repeat(8000) { putShort((Math.sin(2 * Math.PI * hz * it / 8000) * 12000).toInt().toShort()) }
    }.array()
}

/** Seconds of a PCM WAV file (RIFF, fmt format 1, data chunk), else null. */
private fun wavSeconds(b: ByteArray): Double? {
    if (b.size < 12 || String(b, 0, 4) != "RIFF" || String(b, 8, 4) != "WAVE") return null
    val buf = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN)
    var pos = 12
    var byteRate = 0
    while (pos + 8 <= b.size) {
        val id = String(b, pos, 4)
        val size = buf.getInt(pos + 4).toLong() and 0xffffffffL
        if (id == "fmt " && pos + 20 <= b.size && buf.getShort(pos + 8).toInt() == 1) byteRate = buf.getInt(pos + 16)
        if (id == "data") return if (byteRate > 0) minOf(size, (b.size - pos - 8).toLong()) / byteRate.toDouble() else null
        pos += 8 + size.toInt() + (size.toInt() and 1)
    }
    return null
}

/** The parts of a multipart/form-data body, split at the boundary its Content-Type names (else its first line). */
private fun multipart(body: ByteArray, contentType: String): List<Part> {
    val boundary = Regex("boundary=\"?([^\";]+)\"?").find(contentType)?.groupValues?.get(1)
        ?: String(body, 0, minOf(body.size, 200)).takeIf { it.startsWith("--") }?.substringBefore("\r\n")?.removePrefix("--") ?: return emptyList()
    val delimiter = "--$boundary".toByteArray()
    val parts = mutableListOf<Part>()
    var pos = indexOf(body, delimiter, 0)
    while (pos >= 0) {
        pos += delimiter.size
        if (pos + 2 > body.size || (body[pos] == '-'.code.toByte() && body[pos + 1] == '-'.code.toByte())) break
        val head = indexOf(body, "\r\n\r\n".toByteArray(), pos).takeIf { it >= 0 } ?: break
        val end = indexOf(body, "\r\n".toByteArray() + delimiter, head + 4).takeIf { it >= 0 } ?: break
        val headers = String(body, pos, head - pos).lines()
        fun header(n: String) = headers.filter { it.startsWith("$n:", true) }.joinToString(";") { it.substringAfter(':') }
        val disposition = header("Content-Disposition")
        fun param(p: String) = Regex("(?:^|;)\\s*$p=(\"[^\"]*\"|[^;]*)").find(disposition)?.groupValues?.get(1)?.trim()?.removeSurrounding("\"")
        parts += Part(param("name").orEmpty(), param("filename"), header("Content-Type").trim().ifEmpty { null }, body.copyOfRange(head + 4, end))
        pos = end + 2
    }
    return parts
}

private fun indexOf(b: ByteArray, p: ByteArray, from: Int): Int {
    outer@ for (i in from..b.size - p.size) {
        for (k in p.indices) if (b[i + k] != p[k]) continue@outer
        return i
    }
    return -1
}

fun main() {
    println(StubServer().start().baseUrl)
}
