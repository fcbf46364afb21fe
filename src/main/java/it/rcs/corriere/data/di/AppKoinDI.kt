/*
 * Builds a Koin module that wires the user-credit stack: one named Retrofit instance with its own
 * OkHttp client backs the UserManagerApi proxy, and the repository and three use cases receive
 * their dependency through get(), which Koin resolves by constructor parameter type. Every binding
 * is a single, so each object is created lazily on first request and then reused.
 */
package it.rcs.corriere.data.di

import android.util.Log
import it.rcs.corriere.data.domain.GetUserCreditInfoUseCase
import it.rcs.corriere.data.domain.GetUserCreditInfoUseCaseImpl
import it.rcs.corriere.data.domain.SendUserCreditExaustedUseCase
import it.rcs.corriere.data.domain.SendUserCreditExaustedUseCaseImpl
import it.rcs.corriere.data.domain.SendUserSubscriptionFoundUseCase
import it.rcs.corriere.data.domain.SendUserSubscriptionFoundUseCaseImpl
import it.rcs.corriere.data.repository.UserCreditInfoRepository
import it.rcs.corriere.data.repository.UserCreditInfoRepositoryImpl
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

@Suppress("HardCodedStringLiteral")
val userManagerModule = module {
    // The qualifier keeps this Retrofit apart from any other Retrofit binding, and the API lookup
    // below must use the same string or resolution fails.
    single<Retrofit>(qualifier = named("userManagerRetrofit")) {
        // Connect, write and read are each capped at 60 seconds instead of the OkHttp default of
        // 10.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()

        Retrofit.Builder()
            .baseUrl("https://user-manager.news.example")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    single<UserManagerApi> {
        // create returns a runtime proxy whose paths resolve against the base URL.
        get<Retrofit>(qualifier = named("userManagerRetrofit")).create(UserManagerApi::class.java)
    }

    single<UserCreditInfoRepository> {
        UserCreditInfoRepositoryImpl(get())
    }

    single<GetUserCreditInfoUseCase> {
        GetUserCreditInfoUseCaseImpl(get())
    }

    single<SendUserCreditExaustedUseCase> {
        SendUserCreditExaustedUseCaseImpl(get())
    }

    single<SendUserSubscriptionFoundUseCase> {
        SendUserSubscriptionFoundUseCaseImpl(get())
    }
}

@Suppress("HardCodedStringLiteral")
private fun logOkHttpMessage(message: String) {
    Log.d("OkHttp", message)
}
