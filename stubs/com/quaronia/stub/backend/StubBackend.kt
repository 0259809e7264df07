// Stand-in for the app's own backend and the cloud AI services it calls (Tencent Cloud, Volcano Engine, Baidu AI): a small HTTP server on 127.0.0.1 over its own data file.
package com.quaronia.stub.backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import unnamed.ApiUrls
import java.io.ByteArrayInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

/**
 * A request whose path the code names (a plain literal) is told apart by that path; a hidden path arrives
 * empty, so such a request is told apart by the fields its body carries (`{"data": {...}}`). A request it
 * can't place gets a failure result, as from a server with no handler for it. Key services are told apart
 * by their path, Tencent Cloud by its X-TC-Action header (or its body's fields),
 * Volcano Engine by its Action query and Baidu by its path.
 */
class StubBackend(private val data: JsonObject) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val users = ConcurrentHashMap<String, JsonObject>()
    /** The SMS codes sent and not yet used, by phone: what the user reads on the phone. */
    val authCodes = ConcurrentHashMap<String, String>()
    private val counters = ConcurrentHashMap<String, AtomicInteger>()
    private val collects = ConcurrentHashMap.newKeySet<String>()
    /** The works the app reported finished (USER_WORK_FINISH_NOTIFY), newest last: the user's video list. */
    private val works = CopyOnWriteArrayList<JsonObject>()
    private val jobs = ConcurrentHashMap<String, Job>()

    /** Feedback the app has sent, newest last. */
    val feedback: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** Profile updates the app has sent, newest last. */
    val profiles: MutableList<JsonObject> = CopyOnWriteArrayList()

    /**
     * The app's releases, newest last (a version check's config: versionName, versionCode, downUrl, size,
     * apkMd5, forceUpdate). A version check (ApiUrls.SYS_APP_UPDATE, or a bare body on the hidden path) from a
     * client whose versionCode is older than the newest release is answered with that release.
     */
    val releases: MutableList<JsonObject> = CopyOnWriteArrayList()

    private class Job(val image: String) {
        var queries = 0
        var cancelled = false
    }

    val url: String
        get() = "http://127.0.0.1:${server.address.port}"

    fun start(): StubBackend {
        server.createContext("/") { exchange -> handle(exchange) }
        server.executor = Executors.newCachedThreadPool()
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val path = exchange.requestURI.path
        var status = 200
        var type = "application/json; charset=utf-8"
        val bytes = try {
            val action = exchange.requestHeaders.getFirst("X-TC-Action")
            val query = exchange.requestURI.rawQuery.orEmpty()
            when {
                action != null -> tencent(action, JsonParser.parseString(body).asJsonObject).toString().toByteArray()
                path.endsWith("/style_trans") -> baidu(form(body)).toString().toByteArray()
                query.contains("Action=") -> volcano(form(query)["Action"].orEmpty(), form(body)).toString().toByteArray()
                path.startsWith("/jobs/") -> {
                    type = "application/octet-stream"
                    Base64.getDecoder().decode(jobs.getValue(path.removePrefix("/jobs/")).image)
                }
                else -> app(path, body).toString().toByteArray()
            }
        } catch (e: Exception) {
            status = 500
            type = "text/plain"
            e.toString().toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun form(text: String): Map<String, String> = text.split('&').filter { '=' in it }.associate {
        val (name, value) = it.split('=', limit = 2)
        URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }

    private fun result(value: JsonElement?, code: Int = 0, message: String = ""): JsonObject = JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
        add("data", value ?: JsonNull.INSTANCE)
    }

    private fun newId(): String = UUID.randomUUID().toString().replace("-", "")

    private fun app(path: String, body: String): JsonObject {
        when {
            // Random ids, not keys a real cloud service would accept.
            path.endsWith(ApiUrls.TENCENT_STS) -> return result(obj(
                "tmpSecretId" to newId(), "tmpSecretKey" to newId(), "token" to newId()
            ))
            path.endsWith(ApiUrls.VOLCANO_ATH) -> return result(obj(
                "accessKeyId" to newId(), "secretAccessKey" to newId()
            ))
            path.endsWith(ApiUrls.BAIDU_ACCESS_TOKEN) -> return result(Gson().toJsonTree(newId()))
            path.endsWith(ApiUrls.DISCOVER_HOME) -> return result(obj("listUpBanner" to JsonArray(), "hotTopicList" to JsonArray().apply {
                data.array("tabs").map { it.asJsonObject }.forEach { tab ->
                    add(obj("id" to tab.get("id").asString, "name" to tab.get("name").asString, "currType" to 4,
                        "videoList" to JsonArray().apply { templates().filter { it.get("classifyId").asString == tab.get("id").asString }.forEach { add(it) } }))
                }
            }))
            path.endsWith("/service/oss/get") -> return obj(
                "StatusCode" to 200, "AccessKeyId" to newId(), "AccessKeySecret" to newId(),
                "SecurityToken" to newId(), "Expiration" to "2099-01-01T00:00:00Z"
            )
        }
        // A named path: the code's literal, as the app joins it to the base URL; a hidden one arrives empty.
        val route = path.trimStart('/')
        fun at(vararg paths: String) = paths.any { route == it.trimStart('/') }
        val hidden = route.isEmpty()
        val request = body.takeIf { hidden || it.trimStart().startsWith("{") }?.takeIf { it.isNotBlank() }
            ?.let { JsonParser.parseString(it).asJsonObject }?.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val clientVersion = request.remove("phead")?.asJsonObject?.get("versionCode")?.asInt ?: 0
        val keys = request.keySet()
        fun str(name: String) = request.get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
        fun int(name: String) = request.get(name)?.takeIf { !it.isJsonNull }?.asInt ?: 0
        fun strings(name: String) = request.get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }
        val newer = (releases.lastOrNull()?.get("versionCode")?.asInt ?: 0) > clientVersion
        return when {
            at(ApiUrls.LOGIN, ApiUrls.USER_BIND_ACCOUNT) || hidden && "loginType" in keys -> login(int("loginType"), str("phone"), str("code"))
            at(ApiUrls.AUTH_CODE) || hidden && keys == setOf("phone") -> {
                authCodes[str("phone")] = (100000 + (0 until 900000).random()).toString()
                result(null)
            }
            at(ApiUrls.USER_DETAIL) || hidden && keys == setOf("userId") -> users[str("userId")]?.let {
                result(it.deepCopy().apply { addProperty("collectCount", collects.size) })
            } ?: result(null, 1, "user not found")
            at(ApiUrls.SYS_CONFIG, ApiUrls.MX_CONF) || hidden && keys == setOf("key") ->
                result(obj("key" to str("key"), "value" to data.obj("config").get(str("key"))?.asString.orEmpty()))
            hidden && "collectId" in keys -> {
                if (int("collectType") == 1) collects.add(str("collectId")) else collects.remove(str("collectId"))
                result(null)
            }
            at(ApiUrls.PAY_GEAR_QUERY) || hidden && "alipayInstalled" in keys -> result(data.array("plans"))
            at(ApiUrls.COLLECT_LIST) -> videoList("", int("current"), int("pageSize"), collects.toList(), null)
            at(ApiUrls.VIDEO_LIST, ApiUrls.VIDEO_V2_LIST, ApiUrls.VIDEO_RECOMMEND) || hidden && "needParams" in keys ->
                videoList(str("classifyId"), int("current"), int("pageSize"), strings("templateIDs"), strings("notTemplateIDs"))
            at(ApiUrls.TEMPLATE_DETAIL) || hidden && keys == setOf("id", "type") -> templates().firstOrNull { it.get("id").asString == str("id") }?.let {
                result(it.deepCopy().apply { addProperty("isCollect", str("id") in collects) })
            } ?: result(null, 1, "template not found")
            at(ApiUrls.PRODUCT_DETAIL) -> templates().firstOrNull { it.get("id").asString == str("id") }?.let {
                result(JsonObject().apply { it.get("vipProduct")?.let { product -> add("vipProduct", product) } })
            } ?: result(null, 1, "template not found")
            hidden && "videoId" in keys && "type" in keys && keys.size <= 3 -> result(obj(
                "playAuth" to newId(), "videoMeta" to obj("videoId" to str("videoId"), "title" to str("templateId"))
            ))
            hidden && keys == setOf("templateId") -> result(Gson().toJsonTree(counters.getOrPut(str("templateId")) { AtomicInteger() }.incrementAndGet()))
            at(ApiUrls.DRAW_CLICK_AD_AWARD_NUM) -> result(Gson().toJsonTree(counters.getOrPut(route) { AtomicInteger() }.incrementAndGet()))
            hidden && keys == setOf("templateType", "type", "actionType") -> result(data.array("tabs"))
            hidden && keys.containsAll(setOf("actionType", "pageSize")) -> result(JsonArray().apply {
                data.array("classifies").filter { int("actionType") == 0 || it.asJsonObject.get("actionType").asInt == int("actionType") }
                    .take(int("pageSize").takeIf { it > 0 } ?: Int.MAX_VALUE).forEach { add(it) }
            })
            at(ApiUrls.USER_UPDATE_INFO) || hidden && "describe" in keys -> {
                profiles.add(request)
                result(null)
            }
            hidden && "gender" in keys -> result(obj("activityList" to JsonArray(), "classifyList" to data.array("tabs")))
            hidden && "filterStatu" in keys -> result(obj("bannerList" to JsonArray(), "faceIconList" to data.array("classifies")))
            hidden && "queryType" in keys -> result(data.obj("topBanners").array(str("queryType")))
            at(ApiUrls.USER_FEEDBACK) || hidden && "feedbackType" in keys -> {
                feedback.add(request)
                result(null)
            }
            at(ApiUrls.SYS_APP_UPDATE) || hidden && keys.isEmpty() && newer ->
                result(if (newer) obj("isUpdateFlag" to true, "config" to releases.last()) else obj("isUpdateFlag" to false))
            at(ApiUrls.RECHARGE_HORSE_LAMP) -> result(obj("lamps" to data.array("lamps")))
            at(ApiUrls.PURCHASE_EVALUATE) -> result(data.array("evaluations"))
            at(ApiUrls.FONT_INFO_LIST) -> result(obj("fontInfoList" to data.array("fonts")))
            at(ApiUrls.EMOTION_SLIDEBAR) -> result(obj("list" to data.array("sorts")))
            at(ApiUrls.DISCOVER_HOT_RANK) -> result(obj("list" to JsonArray().apply {
                templates().sortedByDescending { it.get("visitCount")?.asInt ?: 0 }.forEach { add(it) }
            }))
            at(ApiUrls.USER_WORK_FINISH_NOTIFY) -> templates().firstOrNull { it.get("templateId").asString == str("templateId") }?.let {
                val work = obj("id" to newId(), "name" to it.get("name").asString, "coverUrl" to it.get("coverUrl").asString,
                    "videoId" to it.get("videoId").asString, "videoTemplateId" to str("templateId"), "videoUrl" to it.get("videoUrl").asString)
                works.add(work)
                result(obj("userWorkId" to work.get("id").asString))
            } ?: result(null, 1, "template not found")
            at(ApiUrls.VIDEO_USER_LIST) -> result(obj("videoCount" to works.size, "currPage" to 1, "isHasNext" to false,
                "videoList" to JsonArray().apply { if (works.isNotEmpty()) add(obj("date" to java.time.LocalDate.now().toString(),
                    "videos" to JsonArray().apply { works.reversed().forEach { add(it) } })) }))
            at(ApiUrls.VIDEO_USER_DELETE) -> if (works.removeIf { it.get("id").asString == str("videoId") }) result(null) else result(null, 1, "video not found")
            at(ApiUrls.VIDEO_DOWNLOAD) -> works.firstOrNull { it.get("id").asString == str("videoId") }?.let { result(obj("downloadUrl" to it.get("videoUrl").asString)) } ?: result(null, 1, "video not found")
            at("commerce_data_service/api/data/track", "commerce_data_service/api/data/profileSet",
                "commerce_data_service/api/data/profileSetOnce") -> result(null)
            else -> result(null, 404, "no handler for this request")
        }
    }

    private fun login(loginType: Int, phone: String, code: String): JsonObject {
        if (loginType != 0) {
            if (phone.isEmpty() || authCodes[phone] != code) return result(null, 1, "wrong verification code")
            authCodes.remove(phone)
            users.values.firstOrNull { it.get("phone").asString == phone }?.let { return result(it) }
        }
        val user = data.obj("user").deepCopy()
        val userId = newId()
        user.addProperty("userId", userId)
        user.addProperty("accessToken", newId())
        user.addProperty("registerType", loginType)
        user.addProperty("phone", phone)
        users[userId] = user
        return result(user)
    }

    private fun videoList(classifyId: String, pageNum: Int, pageSize: Int, ids: List<String>?, skipped: List<String>?): JsonObject {
        val matching = templates().filter {
            (classifyId.isEmpty() || it.get("classifyId").asString == classifyId) &&
                (ids == null || it.get("templateId").asString in ids) && skipped?.contains(it.get("templateId").asString) != true
        }
        val page = pageNum.coerceAtLeast(1)
        val size = pageSize.coerceAtLeast(1)
        val items = matching.drop((page - 1) * size).take(size)
        val videos = JsonArray().apply {
            add(obj("classifyId" to classifyId, "classifyName" to (data.array("tabs")
                .firstOrNull { it.asJsonObject.get("id").asString == classifyId }?.asJsonObject?.get("name")?.asString ?: ""),
                "videoTemplates" to JsonArray().apply { items.forEach { add(it) } }))
        }
        return result(obj("videos" to videos, "isHasNext" to (page * size < matching.size), "total" to matching.size, "pageNum" to page))
    }

    private fun tencent(action: String, request: JsonObject): JsonObject {
        val response = JsonObject()
        // Segmentation, age, gender and fusion answers return an input image unchanged, where
        // Tencent Cloud returns an edited one.
        fun image() = request.get("Image")?.asString.orEmpty()
        // An action the app names by a hidden (empty) string is told by the fields of its body.
        when (action.ifEmpty { if (request.has("AgeInfos")) "ChangeAgePic" else if (request.has("GenderInfos")) "SwapGenderPic" else "" }) {
            "DetectFace" -> {
                // Reports the whole picture as one face whenever it decodes as an image; Tencent
                // Cloud locates the actual faces.
                val picture = ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(image())))
                response.add("FaceInfos", JsonArray().apply {
                    if (picture != null) add(obj("X" to 0, "Y" to 0, "Width" to picture.width, "Height" to picture.height))
                })
                if (picture == null) response.add("Error", obj("Code" to "FailedOperation.DetectNoFace", "Message" to "no face"))
            }
            "SegmentPortraitPic", "ChangeAgePic", "SwapGenderPic" -> response.addProperty("ResultImage", image())
            "FuseFace" -> response.addProperty("FusedImage", request.getAsJsonArray("MergeInfos")[0].asJsonObject.get("Image").asString)
            "SubmitVideoFaceFusionJob" -> {
                // Keeps the first merge image as the job's output; Tencent Cloud renders a fused
                // video, whereas the link a query gives here serves these image bytes back.
                val jobId = newId()
                jobs[jobId] = Job(request.getAsJsonArray("MergeInfos")[0].asJsonObject.get("Image").asString)
                response.addProperty("JobId", jobId)
                response.addProperty("EstimatedProcessTime", 1)
            }
            "QueryVideoFaceFusionJob" -> {
                val job = jobs[request.get("JobId").asString]
                when {
                    job == null || job.cancelled -> response.addProperty("JobStatusCode", 5)
                    // The first query reports one status and every later one another, with the
                    // link; Tencent Cloud's status follows the actual render.
                    job.queries++ == 0 -> response.addProperty("JobStatusCode", 3)
                    else -> {
                        response.addProperty("JobStatusCode", 7)
                        response.add("VideoFaceFusionOutput", obj("VideoUrl" to "$url/jobs/${request.get("JobId").asString}"))
                    }
                }
            }
            "CancelVideoFaceFusionJob" -> jobs[request.get("JobId").asString]?.cancelled = true
            else -> response.add("Error", obj("Code" to "InvalidAction", "Message" to action))
        }
        response.addProperty("RequestId", newId())
        return obj("Response" to response)
    }

    private fun volcano(action: String, fields: Map<String, String>): JsonObject {
        val image = fields["image_base64"] ?: return obj("code" to 50411, "message" to "no image for $action")
        // Echoes the input image as the result, even as the video of ImageAnimation, where Volcano
        // Engine returns generated media.
        val output = if (action == "ImageAnimation") "video" else "image"
        return obj("code" to 10000, "message" to "Success", "data" to obj(output to image))
    }

    private fun baidu(fields: Map<String, String>): JsonObject {
        val image = fields["image"] ?: return obj("error_code" to 216101, "error_msg" to "param image not exist")
        // Returns the input image unstyled, unlike Baidu's style transfer.
        return obj("image" to image, "log_id" to System.currentTimeMillis())
    }

    private fun templates(): List<JsonObject> = data.array("templates").map { it.asJsonObject }

    private fun JsonObject.obj(name: String): JsonObject = getAsJsonObject(name) ?: JsonObject()

    private fun JsonObject.array(name: String): JsonArray = getAsJsonArray(name) ?: JsonArray()

    private fun obj(vararg pairs: Pair<String, Any>): JsonObject = JsonObject().apply {
        pairs.forEach { (name, value) ->
            when (value) {
                is JsonElement -> add(name, value)
                is Number -> addProperty(name, value)
                is Boolean -> addProperty(name, value)
                else -> addProperty(name, value.toString())
            }
        }
    }

    companion object {
        /** The data file: stubs/com/quaronia/stub/backend/backend-data.json, on the class path next to this class. */
        const val DATA_FILE = "backend-data.json"

        /** Starts a backend over the data file and points the app at it (ApiUrls.BACKEND_PROPERTY). */
        @JvmStatic
        fun startForApp(): StubBackend {
            val text = StubBackend::class.java.getResourceAsStream(DATA_FILE)!!.use { it.readBytes().toString(Charsets.UTF_8) }
            val backend = StubBackend(JsonParser.parseString(text).asJsonObject).start()
            System.setProperty(ApiUrls.BACKEND_PROPERTY, backend.url)
            return backend
        }
    }
}
