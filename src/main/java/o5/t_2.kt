package o5

import okhttp3.HttpUrl

/** The translator's name for OkHttp's URL parsing: t_2.l.g(url) is HttpUrl.get(url). */
object t_2 {
    object l {
        fun g(url: String): HttpUrl = HttpUrl.get(url)
    }
}
