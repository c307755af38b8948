/*
 * Builds a Retrofit client for the translate endpoint, parsing bodies into raw JsonElement trees
 * and posting enqueued calls' callbacks to the main thread. Each getApiService call builds a new
 * instance and reads the address again.
 */
package network

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/** The translation service, answering `[[["translated","source"]]]`. */
object RetrofitClient {
    /** The service's address: the system property "translator.url", else the stand-in on this machine. */
    fun getBaseUrl(): String = System.getProperty("translator.url") ?: "http://localhost:8089/"

    interface TranslateApi {
        @GET("translate")
        fun translate(@Query("sl") source: String, @Query("tl") target: String, @Query("q") text: String): Call<JsonElement>
    }

    fun getApiService(): TranslateApi {
        val mainThread = Handler(Looper.getMainLooper())
        // Retrofit's baseUrl rejects an address whose path does not end in "/", so a
        // translator.url value needs the trailing slash.
        val retrofit = Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { mainThread.post(it) }
            .build()
        return retrofit.create(TranslateApi::class.java)
    }
}
