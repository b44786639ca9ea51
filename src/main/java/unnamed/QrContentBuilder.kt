package unnamed

import android.content.Context
import android.net.Uri
import com.melviria.smartphoneavatar.classes.AvatarData
import com.melviria.smartphoneavatar.classes.AvatarText

/**
 * Writes an avatar as its text code:
 * `AV1;gender;background;skin;body;head;hair;legs;accessory1;accessory2;accessory3;upper;bottom`
 * with the parts as external ids (the tables' third column) and each caption as
 * `visible,type,size,color,borderSize,borderColor,text` (text URI-encoded). AvatarLoader reads it.
 */
object QrContentBuilder {
    const val PREFIX = "AV1"

    @JvmStatic
    fun build(context: Context, avatarData: AvatarData): String {
        val image = AvatarImageMapper.toImageData(avatarData)
        return listOf(
            PREFIX, avatarData.genderId, image.background, image.skin, image.body, image.head, image.hair,
            image.legs, image.accessories1, image.accessories2, image.accessories3,
            caption(avatarData.upperText), caption(avatarData.bottomText)
        ).joinToString(";")
    }

    private fun caption(text: AvatarText): String = listOf(
        if (text.isVisible) 1 else 0, text.textType, text.size, text.color, text.borderSize, text.borderColor,
        Uri.encode(text.text)
    ).joinToString(",")
}
