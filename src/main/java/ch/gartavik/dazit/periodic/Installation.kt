/*
 * Lazily provides one random UUID per installation, kept in a file in the app's files directory
 * and cached in memory after the first read.
 */
package ch.gartavik.dazit.periodic

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.UUID

/**
 * Generate and Retrieve a unique ID for this installation
 */
object Installation {
    private const val fileName = "installation_id"
    private var id: String? = null

    /**
     * Get installation ID. Create it if it doesn't exist
     */
    fun id(context: Context): String {
        // The file is created only when missing, so the UUID is generated once, and later reads,
        // even after a process restart, return the same value.
        if (id.isNullOrBlank()) {
            val installationFile = File(context.filesDir, fileName)
            if (!installationFile.exists()) {
                createInstallationFile(installationFile)
            }
            id = getInstallationId(installationFile)
        }
        return id!!
    }

    private fun createInstallationFile(installationFile: File) {
        FileOutputStream(installationFile).apply {
            val id = UUID.randomUUID().toString()
            write(id.toByteArray())
            close()
        }
    }

    private fun getInstallationId(installationFile: File): String {
        with(RandomAccessFile(installationFile, "r")) {
            val bytes = ByteArray(length().toInt())
            readFully(bytes)
            close()
            // Decoded with the default charset. The UUID's characters are ASCII, so the result
            // matches the bytes that were written.
            return String(bytes)
        }
    }
}
