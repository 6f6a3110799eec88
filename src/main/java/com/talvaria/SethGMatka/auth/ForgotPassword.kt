/*
 * Builds the forms of the password-reset flow on the AuthViewModel each screen is given, and its
 * first step, which asks for the mobile number. Each screen supplies its fields, a local check and
 * a next route to AuthPage. AuthPage turns the view model's state into navigation or an error
 * line, then resets that state. AuthField holds the input rules that the checks rely on.
 */
package com.talvaria.SethGMatka.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.talvaria.SethGMatka.viewModel.AuthViewModel
import com.talvaria.SethGMatka.viewModel.AuthViewModel.AuthState

/**
 * A form page of the auth flows. [onSubmit] returns a check's message, or null once it has made
 * its call; [onDone] runs when that call succeeds; a refusal is shown under the fields.
 */
@Composable
internal fun AuthPage(
    vm: AuthViewModel, title: String, button: String, onDone: () -> Unit, onSubmit: () -> String?,
    content: @Composable ColumnScope.() -> Unit
) {
    val state by vm.authState.collectAsState()
    // Holds only local or server messages; empty means nothing is shown.
    var error by remember { mutableStateOf("") }
    // Resetting before onDone means that a next screen handed the same view model does not inherit
    // a leftover success and fire its own onDone at once.
    LaunchedEffect(state) {
        // OtpSent and Success both count as done; Error and Deactivated are shown the same way.
        // Other states, such as Loading, change nothing.
        when (val s = state) {
            is AuthState.OtpSent, AuthState.Success -> { vm.resetState(); onDone() }
            is AuthState.Error -> { error = s.message; vm.resetState() }
            is AuthState.Deactivated -> { error = s.message; vm.resetState() }
            else -> {}
        }
    }
    // While loading, a spinner shows and the button is disabled, so only one call is in flight at
    // a time.
    val loading = state is AuthState.Loading
    Column(
        Modifier.fillMaxSize().background(Color.White).verticalScroll(rememberScrollState()).imePadding().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(title, color = LRed, fontSize = 23.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(24.dp))
        content()
        if (error.isNotEmpty()) Text(error, color = LRed, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        Spacer(Modifier.height(16.dp))
        if (loading) CircularProgressIndicator(color = LRed)
        // A null from onSubmit becomes "", clearing an older message; a server error arrives later
        // through the effect above.
        Button(
            { error = onSubmit() ?: "" }, Modifier.fillMaxWidth().height(52.dp), enabled = !loading,
            shape = RoundedCornerShape(14.dp), colors = ButtonDefaults.buttonColors(containerColor = LRed)
        ) { Text(button, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold) }
    }
}

/** A one-line field; [digits] > 0 admits only that many digits. */
@Composable
internal fun AuthField(value: String, label: String, onChange: (String) -> Unit, digits: Int = 0, secret: Boolean = false) {
    // A change is all-or-nothing: with digits = 10, pasting "98765-4321" is rejected whole and the
    // field keeps its old value.
    OutlinedTextField(
        value, { v -> if (digits == 0 || (v.all { it.isDigit() } && v.length <= digits)) onChange(v) },
        Modifier.fillMaxWidth().padding(vertical = 6.dp), label = { Text(label) }, singleLine = true,
        shape = RoundedCornerShape(14.dp),
        visualTransformation = if (secret) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = if (digits > 0) KeyboardType.Number else if (secret) KeyboardType.Password else KeyboardType.Text)
    )
}

@Composable
fun ForgotPassword(navController: NavController, authViewModel: AuthViewModel) {
    var mobile by remember { mutableStateOf("") }
    AuthPage(authViewModel, "Forgot Password", "Send OTP", { navController.navigate("verifypassword") }, {
        // Because AuthField admits only digits here, length 10 means ten digits; a successful send
        // opens "verifypassword".
        if (mobile.length != 10) "Enter a valid 10-digit number" else { authViewModel.forgotPassword(mobile); null }
    }) {
        AuthField(mobile, "Mobile Number", { mobile = it }, digits = 10)
    }
}
