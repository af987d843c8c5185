/*
 * Treats a null open state as closed, so only true maps to true.
 */
package com.solvavan.riza.app.camera

class CameraReadyMapper {
    suspend fun invokeBoolean(isOpen: Boolean?): Boolean {
        return isOpen == true
    }
}
