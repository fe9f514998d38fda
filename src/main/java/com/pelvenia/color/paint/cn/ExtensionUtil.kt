/*
 * Copies a local file into the shared media store, opens an app-store page for a package, reports
 * the device maker and starts a feedback email. insert2Album chooses the video or image collection
 * from the path suffix, inserts a row, streams the file's bytes into it and returns the new
 * content URI, or the input path when anything fails. jumpMarket builds an ordered list of
 * intents, a maker-specific store first and a generic market link last, and launches the first one
 * that resolves and starts without throwing. getVersionCode supplies the installed store versions
 * that pick which link form is used.
 */
package com.pelvenia.color.paint.cn

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.core.net.toUri
import java.io.File
import java.io.FileInputStream
import java.util.Locale

object ExtensionUtil {

	@JvmStatic
	fun insert2Album(context: Context, path: String): String {
		try {
			// Only a path ending in "mp4" is treated as video; any other path, such as "a.jpg", is
			// stored with the PNG type in the images collection.
			val mime: String = if (path.endsWith("mp4")) "video/mp4" else "image/png"
			val dcim: String =
				if (path.endsWith("mp4")) Environment.DIRECTORY_MOVIES
				else Environment.DIRECTORY_PICTURES
			val collection: Uri =
				if (path.endsWith("mp4")) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
				else
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI

			val values = ContentValues()
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, path)
			values.put(MediaStore.MediaColumns.MIME_TYPE, mime)
			// From Q on, RELATIVE_PATH picks the folder; older releases get the DATA column
			// instead, naming a new file of the same name in that public folder.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				values.put(MediaStore.MediaColumns.RELATIVE_PATH, dcim)
			} else {
				values.put(MediaStore.Images.Media.DATA, File(Environment.getExternalStoragePublicDirectory(dcim), File(path).name).path)
			}

			// A null insert result returns the original path, just as any exception does through
			// the catch below.
			val uri: Uri = context.contentResolver.insert(collection, values) ?: return path
			// Copies in 2048-byte chunks until read returns -1; if openOutputStream returns null
			// the copy is skipped but the URI is still returned.
			context.contentResolver.openOutputStream(uri)?.use { out ->
				val input = FileInputStream(File(path))
				val buf = ByteArray(2048)
				while (true) {
					val len = input.read(buf)
					if (len == -1) break
					out.write(buf, 0, len)
				}
				input.close()
				out.close()
			}

			return uri.toString()
		} catch (e: Exception) {
			return path
		}
	}

	@JvmStatic
	fun jumpMarket(context: Activity, applicationId: String) {
		val pm = context.packageManager
		val list = ArrayList<Intent>()
		// Lowercasing makes the maker checks case-insensitive; at most one maker branch runs.
		val manufacturer = Build.MANUFACTURER.lowercase()
		if (manufacturer.contains("huawei")) {
			val huawei = Intent("com.huawei.appmarket.intent.action.AppDetail")
			huawei.setPackage("com.huawei.appmarket")
			huawei.putExtra("APP_PACKAGENAME", applicationId)
			list.add(huawei)
		} else if (manufacturer.contains("honor")) {
			// 荣耀手机
			val versionCode = getVersionCode(context, PKG_MK_HONOR)
			// A store version at or above HONOR_SUPPORT_MK_VERSION gets the comment link; an
			// uninstalled store yields -1 from getVersionCode and so the details link.
			val uri = if (versionCode >= HONOR_SUPPORT_MK_VERSION) {
				"market://comment?id=$applicationId"
			} else {
				"market://details?id=$applicationId"
			}
			val honor = Intent(Intent.ACTION_VIEW, uri.toUri())
			honor.setPackage(PKG_MK_HONOR)
			list.add(honor)
		} else if (manufacturer.contains("oppo")) {
			// The two store packages are checked in order and the first whose version reaches
			// SUPPORT_MK_VERSION wins; if neither does, both values are null and no intent is
			// added for this branch.
			val (wangdeUrl, markPkg) = when {
				getVersionCode(context, PKG_MK_HEYTAP) >= SUPPORT_MK_VERSION -> Pair(
					"$COMMENT_DEEPLINK_PREFIX$applicationId",
					PKG_MK_HEYTAP
				)

				getVersionCode(context, PKG_MK_OPPO) >= SUPPORT_MK_VERSION -> Pair(
					"$COMMENT_DEEPLINK_PREFIX$applicationId",
					PKG_MK_OPPO
				)

				else -> Pair(null, null)
			}
			if (!wangdeUrl.isNullOrEmpty() && !markPkg.isNullOrEmpty()) {
				val deepLinkUri = wangdeUrl.toUri()
				val oppo = Intent(Intent.ACTION_VIEW, deepLinkUri).apply {
					addCategory(Intent.CATEGORY_DEFAULT)
					setPackage(markPkg)
				}
				list.add(oppo)
			}
		} else if (manufacturer.contains("vivo")) {
			val vivo =
				Intent(Intent.ACTION_VIEW, "market://details?id=$applicationId&th_name=need_comment".toUri())
			vivo.setPackage("com.bbk.appstore")
			list.add(vivo)
		}
		// The generic market link is always added last as the fallback, so the list holds one or
		// two intents.
		val generic = Intent(Intent.ACTION_VIEW, "market://details?id=$applicationId".toUri())
		list.add(generic)
		// Intents that no activity resolves are skipped, a start that throws is logged and the
		// next one is tried, and the first successful start returns.
		for (i in list) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			if (i.resolveActivity(pm) == null) continue
			try {
				context.startActivity(i)
				return
			} catch (e: Exception) {
				Log.e("StoreUtil", "Jump failed: ${e.message}")
			}
		}
		// Reached only when every intent in the list failed to resolve or to start.
		Toast.makeText(context, "未找到应用商店", Toast.LENGTH_SHORT).show()
	}

	/**
	 * 获取指定包名的版本号
	 */
	private fun getVersionCode(context: Activity, marketPackageName: String): Long {
		// Uses longVersionCode from API 28 on and the int versionCode before it; a package that is
		// not installed throws, and the method ends at -1, which is below both thresholds.
		try {
			val pInfo: PackageInfo? = context.packageManager.getPackageInfo(
				marketPackageName, PackageManager.GET_META_DATA
			)
			if (pInfo != null) {
				if (Build.VERSION.SDK_INT >= 28) {
					return pInfo.longVersionCode
				} else {
					return pInfo.versionCode.toLong()
				}
			}
		} catch (e: java.lang.Exception) {
			//ignore
		}
		return -1
	}


	/**
	 * Matches either of two maker substrings, unlike the single-name checks below.
	 */
	private fun isHuaweiDevice(): Boolean {
		val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
		return manufacturer.contains("huawei") || manufacturer.contains("honor")
	}

	@JvmStatic
	fun isXiaomiDevice(): Boolean {
		return Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("xiaomi")
	}

	private fun isOppoDevice(): Boolean {
		return Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("oppo")
	}

	private fun isVivoDevice(): Boolean {
		return Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("vivo")
	}

	@JvmStatic
	fun getDeviceBrand(): String {
		val device = Build.MANUFACTURER.lowercase(Locale.getDefault())
		// Checks run in order, so the first matching substring decides the label; a maker string
		// that matches none gives "other".
		return when {
			device.contains("huawei") -> "huawei"
			device.contains("xiaomi") -> "xiaomi"
			device.contains("oppo") -> "oppo"
			device.contains("vivo") -> "vivo"
			device.contains("honor") -> "rongyao"
			device.contains("meizu") -> "meizu"
			else -> "other"
		}
	}

	@JvmStatic
	fun sendEmail(context: Context) {
		// ACTION_SENDTO with a mailto URI matches only mail apps; the new-task flag lets a
		// non-Activity context start it, and with no mail app installed startActivity throws
		// ActivityNotFoundException to the caller.
		val intent = Intent(Intent.ACTION_SENDTO).apply {
			data = "mailto:feedback@mail.example".toUri()
			putExtra(Intent.EXTRA_SUBJECT, "用户反馈")
			putExtra(Intent.EXTRA_TEXT, "")
			addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		}
		context.startActivity(intent)
	}

	/**
	 * Thresholds compared against getVersionCode results; COMMENT_DEEPLINK_PREFIX has the
	 * application id appended directly.
	 */
	const val SUPPORT_MK_VERSION = 84000
	const val HONOR_SUPPORT_MK_VERSION = 160036301
	const val PKG_MK_HEYTAP = "com.heytap.market"
	const val PKG_MK_HONOR = "com.hihonor.appmarket"
	const val PKG_MK_OPPO = "com.oppo.market"
	const val COMMENT_DEEPLINK_PREFIX = "oaps://mk/developer/comment?pkg="

}
