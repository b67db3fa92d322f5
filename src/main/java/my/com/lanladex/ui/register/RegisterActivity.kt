/*
 * Collects a user name and stores it through PrefsUtils, then opens the main menu and finishes
 * itself, so back does not return here. The register button and the Enter key both run the same
 * validateInput check.
 */
package my.com.lanladex.ui.register

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import my.com.lanladex.R
import my.com.lanladex.Utils.PrefsUtils
import my.com.lanladex.ui.main.MainActivity

class RegisterActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        findViewById<Button>(R.id.btn_register).setOnClickListener {
            validateInput()
        }

        findViewById<EditText>(R.id.input_name).setOnKeyListener { _, keyCode, event ->
            if(keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter sends both a down and an up event, so acting only on ACTION_UP keeps one
                // press from validating twice.
                if(event.action == KeyEvent.ACTION_UP) {
                    validateInput()
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still handles it as
            // usual.
            false
        }
    }

    fun validateInput() {
        val editText = findViewById<EditText>(R.id.input_name)
        val text = editText.text.toString()
        // An empty name is rejected with a toast and keeps the user on this screen.
        if(text.isNotEmpty()) {
            PrefsUtils.setUserName(this, text)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
        else {
            Toast.makeText(this, getString(R.string.toast_please_input), Toast.LENGTH_SHORT).show()
        }
    }
}
