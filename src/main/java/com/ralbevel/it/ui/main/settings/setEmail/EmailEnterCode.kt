/*
 * Lets the user confirm a new email address by typing a four-digit code on an on-screen keypad and
 * sending it for approval. EmailEnterCode_View keeps the typed digits in a remembered list. It
 * shows them in four boxes drawn by CodeI_View and fills the list from taps on VirtualKeyboard,
 * whose keys VirtualKeyboardKey builds. When the fourth digit arrives, the joined code goes up
 * through the sendCode callback to EmailEnterCode, which passes it to the view model.
 * EmailEnterCode then reacts to the approval result it collects: it shows a loading overlay, or an
 * error box that resets the result, or on success it stores the new address in Me and navigates
 * on.
 */
package com.ralbevel.it.ui.main.settings.setEmail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.SetEmailCodeM
import com.ralbevel.it.app.Me
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.DefaultText
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.ShowLoadOrError
import com.ralbevel.it.uiComponents.SubTitleText
import com.ralbevel.it.vm.AppViewModel

/**
 * Connects the code-entry view to the view model. The view is given Me.email, or an empty string
 * when that is null, and each completed code is wrapped in SetEmailCodeM and passed to
 * setEmailApprove. Each composition then checks setEmailApproveRes by type; a result that is none
 * of Success, Loading or Error adds nothing to the screen.
 */
@Composable
fun EmailEnterCode(
    nav: NavHostController? = null,
    appViewModel: AppViewModel = hiltViewModel(),
    viewModel: AppViewModel = hiltViewModel()
) {
    EmailEnterCode_View(nav, Me.email ?: "") {
        LOG.showLog("CODE entered")
        viewModel.setEmailApprove(SetEmailCodeM(it))
    }
    // collectAsState turns the result flow into Compose state, so each new value recomposes this
    // function and runs the three checks below again.
    val setEmailApproveRes = viewModel.setEmailApproveRes.collectAsState()
    if (setEmailApproveRes.value is ApiResult.Success) {
        // Every composition that still sees Success would repeat this block, navigate call
        // included, so the result is reset before anything else here.
        viewModel.SetEmailApproveReset()
        // The confirmed address becomes the account's, so Settings and the menu show it.
        Me.email = viewModel.newEmail
        nav?.navigate(ScreensTitles.EmailSetSuccess.title, AuthEmailNavOptions)
    }
    if (setEmailApproveRes.value is ApiResult.Loading) {
        ShowLoadOrError(loading = true) {}
    }
    if (setEmailApproveRes.value is ApiResult.Error) {
        // The error text may be null; it is replaced with an empty string before it is shown.
        val err = setEmailApproveRes.value.error ?: ""
        // The callback given to the error box resets the approve result, the same call made on
        // success.
        ShowLoadOrError(true, false, err) {
            viewModel.SetEmailApproveReset()
        }
    }
}

/**
 * Draws the code-entry screen and owns the typed digits. It makes no network calls and only ever
 * calls sendCode with a four-character string built from the keypad's digits.
 */
@Composable
fun EmailEnterCode_View(
    nav: NavHostController? = null,
    email: String = "",
    sendCode: (String) -> Unit = {}
) {
    // Holds one string per typed digit, in order, and its size stays between zero and four.
    // remember keeps the list across recompositions, and as a snapshot state list each add or
    // remove redraws the boxes.
    val code = remember {
        mutableStateListOf<String>()
    }
    Box(
        modifier = Modifier
            .then(PaddingModifiers())
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // A Box draws its children in order, so the background goes behind the text column, and
        // the keypad box, drawn last, sits on top of the lower part of the screen.
        BackgroundLayer()
        Column(
            modifier = Modifier
                .then(PaddingModifiers())
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(top = 60.dp)
                .padding(dimensionResource(id = R.dimen.left_right_padding_mini)),
            verticalArrangement = Arrangement.Top
        )
        {
            SubTitleText(
                title = stringResource(id = R.string.email_code_enter),
                color = colorResource(id = R.color.text_color2_def),
            )
            DefaultText(
                title = stringResource(id = R.string.email_code_enter_descr),
                maxLines = 5,
                color = colorResource(id = R.color.text_color2_def)
            )
            Spacer(Modifier.height(20.dp))
            // This column is fixed at 80dp tall. Each digit box fills that height inside its own
            // 5dp padding, so a box is 70dp tall and 60dp wide, and the row of four takes 4 × 70 =
            // 280dp of width.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp)
                    .height(80.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    verticalAlignment = Alignment.Top
                ) {
                    // getOrNull gives null for positions not typed yet. With ["4","7"] typed,
                    // boxes 0 and 1 show 4 and 7, while boxes 2 and 3 stay blank with the unfilled
                    // border colour.
                    CodeI_View(code.getOrNull(0))
                    CodeI_View(code.getOrNull(1))
                    CodeI_View(code.getOrNull(2))
                    CodeI_View(code.getOrNull(3))
                }
            }

        }

        Box(
            modifier = Modifier
                .then(PaddingModifiers())
                .fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            VirtualKeyboard {
                if (it == "<") {
                    // The size check is needed because removeLast on an empty list throws
                    // NoSuchElementException.
                    if (code.size > 0) {
                        code.removeLast()
                    }
                } else {
                    // Digits beyond the fourth are dropped, so the list never grows past the four
                    // boxes shown, and the code already sent is not sent again.
                    if (code.size < 4) code.add(it) else return@VirtualKeyboard
                }
                // Runs after every key press that changed the code, so the press that completes
                // the four digits sends them. Backspace never leaves four.
                if (code.size == 4) {
                    // Pressing 1, 2, 3, 4 makes the list ["1","2","3","4"] and sends "1234". A
                    // backspace followed by 9 gives "1239", which is sent as a new code.
                    sendCode(code[0] + code[1] + code[2] + code[3])
                }
            }
        }
    }
}

/**
 * Draws one digit box: a white rounded background and a 2dp border whose colour tells empty
 * (check0_thumb) from filled (blue_). It shows the digit centred in bold 24sp, or nothing when the
 * value is null.
 */
@Composable
fun CodeI_View(
    i: String? = null,
) {
    Box(
        modifier = Modifier
            .padding(5.dp)
            .fillMaxHeight()
            .width(60.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(8.dp)
            )
            .border(
                width = 2.dp,
                color = if (i == null) colorResource(id = R.color.check0_thumb) else colorResource(
                    id = R.color.blue_
                ),
                shape = RoundedCornerShape(8.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = i ?: "",
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Lays out a keypad of four 60dp rows: 1 to 9, then a blank, 0 and backspace. Each tap is reported
 * as the key's string, "0" to "9" or "<", and no other value is ever passed, so the caller must
 * treat "<" as backspace.
 */
@Composable
fun VirtualKeyboard(
    press: (String) -> Unit = {}
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.height(60.dp),
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) on each of the three boxes splits the row's width into equal thirds,
            // which keeps the keys lined up in columns from row to row.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                VirtualKeyboardKey("1") {
                    press("1")
                }
            }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                VirtualKeyboardKey("2") {
                    press("2")
                }
            }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                VirtualKeyboardKey("3") {
                    press("3")
                }
            }
        }
        Row(
            modifier = Modifier.height(60.dp),
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                VirtualKeyboardKey("4") {
                    press("4")
                }
            }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                VirtualKeyboardKey("5") {
                    press("5")
                }
            }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                VirtualKeyboardKey("6") {
                    press("6")
                }
            }
        }
        Row(
            modifier = Modifier.height(60.dp),
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                VirtualKeyboardKey("7") {
                    press("7")
                }
            }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                VirtualKeyboardKey("8") {
                    press("8")
                }
            }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                VirtualKeyboardKey("9") {
                    press("9")
                }
            }
        }
        Row(
            modifier = Modifier.height(60.dp),
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // Blank slot: an empty label gives an unclickable box, so 0 stays under 8 and
                // backspace under 9.
                VirtualKeyboardKey("") {}
            }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                VirtualKeyboardKey("0") {
                    press("0")
                }
            }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                VirtualKeyboardKey("<") {
                    press("<")
                }
            }
        }
    }
}

/**
 * Chooses the key's look from its label. "<" gets a button showing BackspaceView, any other
 * non-empty label gets a button with the label in 35sp blue text, and an empty label gets only a
 * spacer box. Both buttons hand their own label to press.
 */
@Composable
fun VirtualKeyboardKey(
    i: String = "",
    press: (String) -> Unit = {}
) {
    if (i == "<") {
        // Empty content padding drops the button's default inner padding, leaving the full 60dp
        // row height for the icon or digit.
        TextButton(
            onClick = { press(i) },
            modifier = Modifier.fillMaxHeight(),
            contentPadding = PaddingValues(),
        ) {
            BackspaceView()
        }
    } else if (i.isNotEmpty()) {
        TextButton(
            onClick = { press(i) },
            modifier = Modifier.fillMaxHeight(),
            contentPadding = PaddingValues(),
        ) {
            Text(
                text = i,
                color = colorResource(id = R.color.blue_),
                fontSize = 35.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        }
    } else {
        // Fills the height like the buttons do, so the blank cell keeps the row's layout, but it
        // has no click handler.
        Box(
            modifier = Modifier.fillMaxHeight(),
            content = {}
        )
    }
}
