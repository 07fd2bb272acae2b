package com.calberio.sdk.tools.files

import android.net.Uri
import java.io.File

/**
 * The local copy of a downloaded file: the last path segment of its URL, in the given directory.
 */
fun getFileFromUrl(directoryName: String, url: String): File {
    val fileName = Uri.parse(url).lastPathSegment ?: url.substringAfterLast('/')
    return File(directoryName, fileName)
}

/**
 * The local copy of a timetable sheet saved under fileName in the given directory.
 */
fun getTimetableSheetFromUrl(directoryName: String, fileName: String): File = File(directoryName, fileName)
