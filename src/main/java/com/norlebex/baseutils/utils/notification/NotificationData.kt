/*
 * Holds the settings for one notification, builds a NotificationCompat.Builder from them, and can
 * be passed through a Parcel. createNotificationBuilder copies the fields onto the builder and
 * calls loadLargeIcon to decode and optionally tint the large icon. writeToParcel writes the
 * fields in a fixed order, and NotificationDataCreator reads them back in that same order. The
 * nested OngoingData and BigPictureStyleData are written inline at the end of that sequence. The
 * companion's createBigPicture takes either a bitmap or a URI and returns the image centered on a
 * fixed-size black canvas.
 */
package com.norlebex.baseutils.utils.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DimensionUtils
import unnamed.ImageFileUtils
import unnamed.logDebugCause
import unnamed.tint

/**
 * The ongingData default takes its ticker from contentTitle, so a title given here is also used as
 * the ticker unless ongingData is passed explicitly.
 */
data class NotificationData(
    val channelId: String,
    val notificationId: Int = 1,
    val priority: Int = NotificationCompat.PRIORITY_DEFAULT,
    val category: String = Notification.CATEGORY_STATUS,
    val pendingIntent: PendingIntent? = null,
    val contentTitle: String? = null,
    val contentText: String? = null,
    @get:DrawableRes val smallIconResId: Int,
    @get:DrawableRes val largeIconResId: Int? = null,
    @get:ColorInt val largeIconTint: Int? = null,
    @get:ColorInt val color: Int,
    val ringtoneUri: Uri? = null,
    val ongingData: OngoingData = OngoingData(contentTitle),
    val bigPictureStyle: BigPictureStyleData = BigPictureStyleData()
) : Parcelable {

    fun loadLargeIcon(context: Context): Bitmap?  {
        // Both null and 0 mean no large icon, so a zero resource id never reaches BitmapFactory.
        val result = if (largeIconResId == null || largeIconResId == 0) {
            null
        } else {
            // An exception from decoding is turned into null here. decodeResource can also return
            // null on its own, and the check below handles both cases the same way.
            val largeIcon = runCatching {
                BitmapFactory.decodeResource(context.resources, largeIconResId!!)
            }.getOrNull()

            if (largeIcon == null) {
                null
            } else if (largeIconTint == null) {
                largeIcon
            } else {
                // The decoded source is recycled after tinting, and the caller gets whatever tint
                // produced.
                val tintedIcon = largeIcon.tint(largeIconTint)
                largeIcon.recycle()
                tintedIcon
            }
        }

        return result
    }

    fun createNotificationBuilder(context: Context): NotificationCompat.Builder {

        // Inside run, the qualified this@NotificationData makes sure the data class's own priority
        // and color are used, not any builder member with the same name.
        return NotificationCompat.Builder(context, channelId).run {
            setPriority(this@NotificationData.priority)
            setCategory(category)
            setColor(this@NotificationData.color)
            // Null optional fields are skipped, so the builder keeps its own defaults for them.
            contentTitle?.let(::setContentTitle)
            contentText?.let(::setContentText)
            pendingIntent?.let(::setContentIntent)
            setSmallIcon(smallIconResId)

            val largeIcon = loadLargeIcon(context)
            if(largeIcon != null) {
                setLargeIcon(largeIcon)
            }

            ringtoneUri?.let(::setSound)
            pendingIntent?.let(::setContentIntent)

            // Returns the unbuilt builder, so callers can add more options before calling build.
            this
        }
    }

    /**
     * The order of the writes here must match the reads in
     * NotificationDataCreator.createFromParcel field for field, or every value after a mismatch is
     * read into the wrong field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(channelId)
        out.writeInt(notificationId)
        out.writeInt(priority)
        out.writeString(category)
        out.writeParcelable(pendingIntent, flags)
        out.writeString(contentTitle)
        out.writeString(contentText)
        out.writeInt(smallIconResId)

        // A nullable Int is written as a flag followed by the value. For example, null writes only
        // 0, while 42 writes 1 and then 42. The reader checks the flag before reading the value.
        if(largeIconResId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(largeIconResId)
        }

        if(largeIconTint == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(largeIconTint)
        }

        out.writeInt(color)
        out.writeParcelable(ringtoneUri, flags)
        // The nested objects write their fields straight into the same parcel, with no marker
        // before them. They must stay last and in this order to match the reader.
        ongingData.writeToParcel(out, flags)
        bigPictureStyle.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class OngoingData(
        val ticker: String?
    ) : Parcelable {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(ticker)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
         * lookup expects.
         */
        companion object CREATOR : Parcelable.Creator<OngoingData> {
            override fun createFromParcel(parcel: Parcel): OngoingData {
                return OngoingData(parcel.readString())
            }

            override fun newArray(size: Int): Array<OngoingData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Both fields are nullable strings and are written in title, then text, order.
     */
    data class BigPictureStyleData(
        val title: String? = null,
        val text: String? = null
    ) : Parcelable {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeString(text)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BigPictureStyleData> {
            override fun createFromParcel(parcel: Parcel): BigPictureStyleData {
                return BigPictureStyleData(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<BigPictureStyleData?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * The size comes from a fixed 450 dp, and the height is always half the width. For
         * example, at a density where 450 dp is 900 px, the canvas is 900 by 450.
         */
        val BIG_PICTURE_WIDTH = DimensionUtils.dpToPx(450.0f)
        val BIG_PICTURE_HEIGHT = BIG_PICTURE_WIDTH / 2

        @JvmField
        val CREATOR: Parcelable.Creator<NotificationData> = NotificationDataCreator()

        suspend fun createBigPicture(context: Context, uri: Uri?, bitmap: Bitmap?): Bitmap? {
            // A given bitmap takes priority and the URI is then ignored. If both are null, the
            // result is null.
            val result = if (bitmap == null) {
                if (uri == null) {
                    null
                } else {
                    // The URI is decoded at a reduced sample size aimed at the big picture bounds
                    // and then normalized. Decode failures are logged, but a normalize failure on
                    // this path is dropped without logging.
                    ImageFileUtils.decodeSampledBitmapFromUri(
                        contentResolver = context.contentResolver,
                        uri = uri,
                        reqWidth = BIG_PICTURE_WIDTH,
                        reqHeight = BIG_PICTURE_HEIGHT
                    ).onFailure { logDebugCause(it) }.getOrNull()
                        ?.let {
                            normalizeBigPicture(it).getOrNull()
                        }
                }
            } else {
                normalizeBigPicture(bitmap).onFailure { logDebugCause(it) }.getOrNull()
            }

            return result
        }

        // Scales the bitmap to the big picture height and centers it horizontally on a black bitmap.
        suspend fun normalizeBigPicture(bitmap: Bitmap): Result<Bitmap> {
            // The scaling and drawing run on Dispatchers.Default because they are CPU work.
            return withContext(Dispatchers.Default) {
                kotlin.runCatching {
                    // The black fill is what shows on both sides when the scaled image is narrower
                    // than the canvas.
                    val canvas = android.graphics.Bitmap.createBitmap(
                        BIG_PICTURE_WIDTH,
                        BIG_PICTURE_HEIGHT,
                        android.graphics.Bitmap.Config.ARGB_8888
                    ).also {
                        it.eraseColor(Color.BLACK)
                    }

                    // The width keeps the source's aspect ratio at the canvas height. With a 450
                    // px height, a 400x400 source becomes 450x450 and is drawn at x = 225 on a 900
                    // px canvas. A 1000x250 source becomes 1800 px wide, gets x = -450, and both
                    // sides are cut off.
                    val resizedBitmap = android.graphics.Bitmap.createScaledBitmap(
                        /* src = */ bitmap,
                        /* dstWidth = */ (BIG_PICTURE_HEIGHT / bitmap.height.toFloat() * bitmap.width).toInt(),
                        /* dstHeight = */ BIG_PICTURE_HEIGHT,
                        /* filter = */ true
                    )

                    android.graphics.Canvas(canvas)
                        .drawBitmap(resizedBitmap, ((BIG_PICTURE_WIDTH - resizedBitmap.width) / 2.0f), 0.0f, null)

                    // Only the scaled intermediate is recycled. The caller's bitmap is left
                    // untouched, also when it already had the scaled size and came back as is.
                    if (resizedBitmap !== bitmap) resizedBitmap.recycle()

                    return@runCatching canvas
                }
            }
        }

        class NotificationDataCreator : Parcelable.Creator<NotificationData> {
            override fun createFromParcel(parcel: Parcel): NotificationData {
                // The write side writes channelId and category from non-null properties, so these
                // !! reads expect matching data.
                val channelId = parcel.readString()!!
                val notificationId = parcel.readInt()
                val priority = parcel.readInt()
                val category = parcel.readString()!!
                // The class's own class loader is passed so the Parcelable types can be resolved
                // when read.
                val pendingIntent = parcel.readParcelable<PendingIntent>(NotificationData::class.java.classLoader)
                val contentTitle = parcel.readString()
                val contentText = parcel.readString()
                val smallIconResId = parcel.readInt()
                // This reads the 0 or 1 flag first and reads the value only when the flag is not
                // 0.
                val largeIconResId = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }

                val largeIconTint = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                val color = parcel.readInt()
                val ringtoneUri = parcel.readParcelable<Uri>(NotificationData::class.java.classLoader)
                // The nested objects are read from the current parcel position, right after
                // ringtoneUri.
                val ongingData = OngoingData.CREATOR.createFromParcel(parcel)
                val bigPictureStyle = BigPictureStyleData.CREATOR.createFromParcel(parcel)

                return NotificationData(
                    channelId = channelId,
                    notificationId = notificationId,
                    priority = priority,
                    category = category,
                    pendingIntent = pendingIntent,
                    contentTitle = contentTitle,
                    contentText = contentText,
                    smallIconResId = smallIconResId,
                    largeIconResId = largeIconResId,
                    largeIconTint = largeIconTint,
                    color = color,
                    ringtoneUri = ringtoneUri,
                    ongingData = ongingData,
                    bigPictureStyle = bigPictureStyle
                )
            }

            override fun newArray(size: Int): Array<NotificationData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
