package f6

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The translator's name for a Retrofit call: J(callback) enqueues it. */
class b_2<T>(private val call: Call<T>) {
    fun J(callback: d_2<T>) = call.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) = callback.onResponse(this@b_2, t_2(response))
        override fun onFailure(call: Call<T>, t: Throwable) = callback.onFailure(this@b_2, t)
    })
}

/** The translator's name for a Retrofit callback. */
interface d_2<T> {
    fun onResponse(call: b_2<T>, response: t_2<T>)
    fun onFailure(call: b_2<T>, t: Throwable)
}

/** The translator's name for a Retrofit response: a() is its body. */
class t_2<T>(private val response: Response<T>) {
    fun a(): T? = response.body()
}
