package com.`is`.android.tools

import android.content.Context
import com.calberio.sdk.tools.files.getFileFromUrl
import com.`is`.android.Parameters
import java.io.File

/**
 * Network plan files are downloaded into the network's plan directory (R.string.network_plan_directory)
 * of the app's external files, named after their url.
 */
object FileTools {

    /**
     * The plan directory, created if needed.
     */
    @JvmStatic
    fun getDirectory(context: Context): String =
        File(context.getExternalFilesDir(null) ?: context.filesDir, Parameters.getDirectoryName(context))
            .apply { mkdirs() }
            .path

    @JvmStatic
    fun getFileFromUrl(context: Context, url: String): File = getFileFromUrl(getDirectory(context), url)

    @JvmStatic
    fun pdfExists(context: Context, url: String): Boolean = getFileFromUrl(context, url).exists()

    /**
     * "pdf" for ".../plan.pdf", empty when the name has no extension.
     */
    @JvmStatic
    fun getExtension(url: String): String = url.substringAfterLast('/').substringAfterLast('.', "").lowercase()
}
