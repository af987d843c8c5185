/*
 * Records a Google Play purchase in the background, rebuilding it from the worker's input data and
 * handing it to `PurchaseRepository` on the IO dispatcher. Any exception from that call becomes a
 * retry.
 */
package com.solvavan.riza.data.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.FeatureFlags
import unnamed.GooglePlayPurchase
import unnamed.PurchaseRepository

@HiltWorker
class TrackGooglePlayPurchaseWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val purchaseRepository: PurchaseRepository
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                // `getString` returns null for a missing key, so token, order or sku may reach the
                // purchase as null. A missing "time" becomes 0.
                purchaseRepository.processAsync(
                    GooglePlayPurchase(
                        inputData.getString("token"),
                        inputData.getString("order"),
                        inputData.getString("sku"),
                        inputData.getLong("time", 0)
                    )
                )

                Result.success()
            } catch (e: Exception) {
                // Stack traces are printed only in debug builds.
                if (FeatureFlags.isDebugBuild()) {
                    e.printStackTrace()
                }
                // Retrying lets WorkManager run the same input again later with backoff.
                Result.retry()
            }
        }
    }

    companion object
}
