/*
 * Draws a bottom navigation bar: a rounded blue strip with a left and a right slot, and a larger
 * round centre button drawn over it. The current route of the passed NavHostController decides
 * each slot. The slot for the screen that is already shown becomes a static image. Every other
 * slot becomes a button that calls navigate for its route first and then runs the matching
 * callback. The type string, compared against BottomType titles, picks which icons appear and
 * whether the right slot exists at all.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PhotoCamera
import androidx.compose.material.icons.rounded.Photo
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.ui.ScreensTitles

/**
 * Every parameter has a default, so the bar can be built with no arguments. With nav null, each
 * button runs only its callback, because the navigate calls are made through safe calls. With nav
 * null, no route matches, so no slot shows its static image. Any type string that matches no
 * BottomType title falls through to the else branches: Close on the left, an empty right button
 * and Done in the centre.
 */
@Composable
fun BottomMenu(
    nav: NavHostController? = null,
    leftButtonCLick: () -> Unit = {},
    mainClick: () -> Unit = {},
    rightButtonClick: () -> Unit = {},
    type: String = BottomType.Main.title
) {
    val iconSize = 35.dp
    val imageSize = 60.dp
    // Remembered so that the same interaction source lasts across recompositions of the strip's
    // tap-swallowing click handler.
    val disableInteractionSource = remember { MutableInteractionSource() }
    val itemsShape = RoundedCornerShape(40.dp)

    val brush = Brush.linearGradient(
        listOf(Color(0xFFD5E0F1), Color(0xFFFFFFFF), Color(0xFFD5E0F1))
    )

    val brush2 = Brush.linearGradient(
        listOf(Color(0xFFC8E7FF), Color(0xFF429DE0))
    )

    // Four stops for the sweep gradient behind the centre button; the same list is used whether
    // the centre shows a static image or a button.
    val listColors = listOf(
        Color(0xFF2873EF),
        Color(0xFF2873EF),
        Color(0xFFC8E7FF),
        Color(0xFF2873EF)
    )

    // The Row and the centre element are both children of this centred Box, so the centre element,
    // declared later, is drawn on top of the middle of the strip. The 77dp height minus the 5dp
    // bottom padding leaves 72dp, exactly the centre element's size. The 56dp strip is therefore
    // overlapped by the larger centre element above and below.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(77.dp)
            .padding(bottom = 5.dp),
        contentAlignment = Alignment.Center
    ) {
        // The click handler on the strip only logs. It consumes taps that land between the
        // buttons, without a ripple, instead of leaving them to whatever lies behind the bar.
        Row(
            modifier = Modifier
                .height(56.dp)
                .width(250.dp)
                .border(BorderStroke(2.dp, brush), itemsShape)
                .clickableWithoutRipple(disableInteractionSource) {
                    LOG.showLog("disabled")
                }
                .background(
                    color = colorResource(id = R.color.blue_), shape = itemsShape
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // On the ListTasks screen the left slot is a 60dp image that takes no clicks, so the
            // current screen cannot be opened again from here.
            if (nav?.currentDestination?.route == ScreensTitles.ListTasks.title) {
                Image(
                    painter = painterResource(id = R.drawable.history),
                    contentDescription = "",
                    modifier = Modifier
                        .size(imageSize),
                    contentScale = ContentScale.Crop
                )
            } else {
                // Navigates to ListTasks before calling leftButtonCLick, whatever the type. The
                // icon is Schedule only for the Main type and Close for every other type.
                TextButton(onClick = {
                    nav?.navigate(
                        ScreensTitles.ListTasks.title
                    )
                    leftButtonCLick.invoke()
                }, content = {
                    val icon = if (type == BottomType.Main.title) {
                        Icons.Rounded.Schedule
                    } else {
                        Icons.Rounded.Close
                    }
                    Icon(
                        imageVector = icon,
                        contentDescription = "",
                        modifier = Modifier.size(iconSize),
                        tint = Color.White
                    )
                })
            }

            // The 90dp gap leaves room under the 72dp centre element, so the side slots stay
            // visible on either side of it.
            Spacer(modifier = Modifier.width(90.dp))

            // Same rule as the left slot: on the Menu route the right slot is a static image.
            if (nav?.currentDestination?.route == ScreensTitles.Menu.title) {
                Image(
                    painter = painterResource(id = R.drawable.menu),
                    contentDescription = "",
                    modifier = Modifier
                        .size(imageSize),
                    contentScale = ContentScale.Crop
                )
            } else {
                // For RecordAudio the right button is left out entirely.
                if (type != BottomType.RecordAudio.title) {
                    TextButton(onClick = {
                        nav?.navigate(
                            ScreensTitles.Menu.title
                        )
                        rightButtonClick.invoke()
                    }, content = {

                        val icon = if (type == BottomType.Main.title) {
                            Icons.Rounded.Menu
                        } else if (type == BottomType.Photo.title) {
                            Icons.Rounded.Photo
                        } else if (type == BottomType.PlayRecordAudio.title) {
                            Icons.Rounded.Refresh
                        } else {
                            null
                        }
                        icon?.let {
                            Icon(
                                imageVector = icon,
                                contentDescription = "",
                                modifier = Modifier.size(iconSize),
                                tint = Color.White
                            )
                        }


                    })
                } else {
                    // Stands in for the missing right button, taking 35dp plus 12dp padding on
                    // each side, 59dp in all. This keeps the strip's content from shifting when
                    // the RecordAudio type drops that button.
                    Box(modifier = Modifier
                        .padding(12.dp)
                        .size(iconSize))
                }
            }
        }


       // On the MainList route the centre becomes a non-clickable badge instead of a button.
       if(nav?.currentDestination?.route == ScreensTitles.MainList.title){
           Box(
               modifier = Modifier
                   .size(72.dp)
                   .border(BorderStroke(2.dp, brush2), itemsShape)
                   .background(
                       shape = itemsShape,
                       brush = Brush.sweepGradient(
                           listColors
                       )
                   ),
               contentAlignment = Alignment.TopStart
           ) {
               // The two selected images are stacked in the same Box. The second one, drawn with
               // no padding, lies over the first, which is inset by 3dp.
               Image(
                   painter = painterResource(id = R.drawable.robot5_selected),
                   contentDescription = "",
                   modifier = Modifier
                       .fillMaxSize()
                       .padding(3.dp),
                   contentScale = ContentScale.Fit
               )
               Image(
                   painter = painterResource(id = R.drawable.robot5_selected2),
                   contentDescription = "",
                   modifier = Modifier
                       .fillMaxSize()
                       .padding(0.dp),
                   contentScale = ContentScale.Fit
               )
           }
       }else{
           // The empty contentPadding lets the 72dp Box fill the whole button. As with the side
           // slots, navigate runs before mainClick.
           Button(
               onClick = {
                   nav?.navigate(
                       ScreensTitles.MainList.title
                   )
                   mainClick.invoke()
               },
               modifier = Modifier
                   .size(72.dp)
                   .padding(0.dp),
               contentPadding = PaddingValues()
           ) {
               Box(
                   modifier = Modifier
                       .size(72.dp)
                       .border(BorderStroke(2.dp, brush2), itemsShape)
                       .background(
                           shape = itemsShape,
                           brush = Brush.sweepGradient(
                               listColors
                           )
                       ),
                   contentAlignment = Alignment.TopStart
               ) {
                   // Worked cases for the centre: Main shows the robot image with 10dp padding.
                   // Photo shows PhotoCamera, and RecordAudio shows Pause. PlayRecordAudio, and
                   // any other type, shows Done.
                   if (type == BottomType.Main.title) {
                       Image(
                           painter = painterResource(id = R.drawable.robot5),
                           contentDescription = "",
                           modifier = Modifier
                               .fillMaxSize()
                               .padding(10.dp),
                           contentScale = ContentScale.Fit
                       )
                   } else {
                       val icon1 = if (type == BottomType.Photo.title) {
                           Icons.Rounded.PhotoCamera
                       } else if (type == BottomType.RecordAudio.title) {
                           Icons.Rounded.Pause
                       } else {
                           Icons.Rounded.Done
                       }
                       Icon(
                           imageVector = icon1,
                           contentDescription = "",
                           modifier = Modifier
                               .fillMaxSize()
                               .padding(13.dp),
                           tint = Color.White
                       )
                   }
               }
           }
       }
    }

}


/**
 * Uses composed so that remember can be called inside a Modifier extension. indication = null
 * removes the ripple, while the caller-supplied interaction source still records press state.
 */
fun Modifier.clickableWithoutRipple(interactionSource: MutableInteractionSource, onClick: () -> Unit): Modifier = composed {
    // remember(onClick) keeps the same wrapper lambda until a different onClick instance is
    // passed, so the clickable modifier receives an unchanged handler across recompositions.
    this.then(
        Modifier.clickable(interactionSource = interactionSource, indication= null, onClick = remember(onClick) { { onClick() } })
    )
}
