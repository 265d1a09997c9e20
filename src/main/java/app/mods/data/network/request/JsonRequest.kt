/*
 * Volley GET request that turns a JSON reply into an instance of clazz and hands it to listener.
 * Volley calls parseNetworkResponse first and then passes the parsed value to deliverResponse.
 */
package app.mods.data.network.request

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.nio.charset.Charset

/**
 * A GET request whose body (UTF-8 unless the reply names a charset) Gson parses into clazz; null
 * headers send Volley's defaults.
 */
class JsonRequest<T>(
    url: String,
    private val clazz: Class<T>,
    private val headers: MutableMap<String, String>?,
    private val listener: Response.Listener<T>,
    errorListener: Response.ErrorListener
) : Request<T>(Method.GET, url, errorListener) {

    override fun getHeaders(): MutableMap<String, String> = headers ?: super.getHeaders()

    override fun deliverResponse(response: T) = listener.onResponse(response)

    /**
     * Volley runs this on a worker thread, and only its result reaches deliverResponse or the
     * error listener.
     */
    override fun parseNetworkResponse(response: NetworkResponse): Response<T> = try {
        val json = String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "utf-8")))
        // An empty body makes Gson return null, so the listener can receive null.
        // parseCacheHeaders lets Volley's cache follow the reply's caching headers.
        Response.success(Gson().fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response))
    } catch (e: JsonSyntaxException) {
        // Only malformed JSON is turned into a ParseError for the error listener.
        Response.error(ParseError(e))
    }
}
