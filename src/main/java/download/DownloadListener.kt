package download

/** What a file download tells: progress in percent, then one of cancelled, failed or saved (its path). */
interface DownloadListener {
    fun onProgress(progress: Int)

    fun cancelDownload()

    fun onError()

    fun onSuccess(mVideoPath: String)
}
