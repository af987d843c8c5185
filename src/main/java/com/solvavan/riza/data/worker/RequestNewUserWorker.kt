/*
 * Runs a background job that calls the injected `RequestNewUserUseCase` with `Params(false)` and
 * maps the outcome of that call onto a WorkManager result.
 */
package com.solvavan.riza.data.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import unnamed.WorkerRunner as RequestNewUserUseCase
import unnamed.Result2 as Try

@HiltWorker
class RequestNewUserWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val requestUseCase: RequestNewUserUseCase
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // The `Try` cast is unchecked, so a return value of any other type throws. A `Failure`
        // asks WorkManager to retry later with backoff, while a `Success` ends the work.
        return when (requestUseCase.processAsync(RequestNewUserUseCase.Params(false)) as Try<*>) {
            is Try.Success -> Result.success()
            is Try.Failure -> Result.retry()
        }
    }
}
