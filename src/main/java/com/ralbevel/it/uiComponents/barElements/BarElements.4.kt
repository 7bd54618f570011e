package com.ralbevel.it.uiComponents.barElements

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.CropFree
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R
import com.ralbevel.it.app.App
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.uiComponents.SubTitleText

/**
 * Header row for a task result: a title on the left, then complaint, copy, optional zoom and
 * optional share buttons. Copy and zoom only call back to the caller; sharing and the complaint
 * dialog are handled here.
 */
@Composable
fun TaskLineResult(
    title: String = stringResource(R.string.task_title),
    txt: String = "",
    withFull:Boolean = true,
    withSharing:Boolean = true,
    clickCopy:() -> Unit = {},
    clickZoom:() -> Unit = {})
{
    val iconSize = dimensionResource(id = R.dimen.icon_size)
    val buttonIconSize = dimensionResource(id = R.dimen.button_icon_size)
    val context = LocalContext.current
    // rememberSaveable keeps the complaint dialog open across configuration changes and activity
    // recreation, not just recompositions.
    var isComplainShown by rememberSaveable { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.left_right_padding_mini),
                end = dimensionResource(R.dimen.left_right_padding_micro)
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    )
    {
        // Weight 1 lets the title take all width the buttons leave, keeping the buttons flush to
        // the end of the row.
        Column(modifier = Modifier.weight(1f))
        {
            SubTitleText(
                title,
                color = colorResource(R.color.text_color2_def),
                isBold = false,
                fontSize = 16
            )
        }
        Column {
            // Empty content padding and a square shape let the icon sit centred in a fixed
            // buttonIconSize box, so all buttons line up at the same size.
            TextButton(
                onClick = {
                    isComplainShown = true
                },
                modifier = Modifier
                    .size(buttonIconSize),
                shape = RoundedCornerShape(0.dp),
                contentPadding = PaddingValues(),
            )
            {
                Image(
                    painter = painterResource(id = R.drawable.alarm),
                    contentDescription = "",
                    modifier = Modifier
                        .size(iconSize),
                    contentScale = ContentScale.Fit,
                )
            }
        }
        Column {
            TextButton(
                onClick = {
                    clickCopy()
                },
                modifier = Modifier
                    .size(buttonIconSize),
                shape = RoundedCornerShape(0.dp),
                contentPadding = PaddingValues(),
            )
            {
                Icon(
                    imageVector = Icons.Rounded.ContentCopy,
                    contentDescription = "",
                    modifier = Modifier
                        .size(iconSize),
                    tint = colorResource(R.color.text_color2_def)
                )
            }
        }
        // When withFull is false the button is not composed at all, so the title column widens
        // instead of leaving a gap.
        if(withFull)
            Column {
                TextButton(
                    onClick = {
                        clickZoom()
                    },
                    modifier = Modifier
                        .size(buttonIconSize),
                    shape = RoundedCornerShape(0.dp),
                    contentPadding = PaddingValues(),
                ) {
                    Icon(
                        imageVector = Icons.Rounded.CropFree,
                        contentDescription = "",
                        modifier = Modifier
                            .size(iconSize),
                        tint = colorResource(R.color.text_color2_def)
                    )
                }
            }
        // Same as zoom: when disabled the share button is left out of the layout entirely.
        if(withSharing)
            Column {
                // Shares txt as plain text through the system chooser. With the default empty txt
                // the share target receives an empty string.
                TextButton(
                    onClick = {
                        val intent = Intent()
                        intent.action = Intent.ACTION_SEND
                        intent.putExtra(Intent.EXTRA_TEXT, txt)
                        intent.type = "text/plain"
                        context.startActivity(Intent.createChooser(intent,"Поделиться"))
                    },
                    modifier = Modifier
                        .size(buttonIconSize),
                    shape = RoundedCornerShape(0.dp),
                    contentPadding = PaddingValues(),
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Share,
                        contentDescription = "",
                        modifier = Modifier
                            .size(iconSize),
                        tint = colorResource(R.color.text_color2_def)
                    )
                }
            }
    }
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the dialog callback below.
    val complainSent = stringResource(id = R.string.complain_sent)

    if(isComplainShown)
    {

        // The dialog closes on any result. The confirmation toast appears only when the callback
        // gets a non-null value, so a null result produces no toast.
        Complain {
            isComplainShown = false
            if(it != null){
                LOG.showToast(App.appContext, complainSent)
            }
        }
    }
}
