/*
 * Page object for the login screen. login fills the username and password fields only when each is
 * empty, then clicks the submit button. The username field carries LoadCheck, so building the page
 * waits for it to be visible.
 */
package com.elnovio.test;

import com.elnovio.components.Button;
import com.elnovio.components.TextInput;
import com.elnovio.ui.ComponentContainer;
import com.elnovio.ui.LoadCheck;

import org.openqa.selenium.support.FindBy;

public class Login extends ComponentContainer {
    @FindBy(css = "input[name=Login-LoginScreen-LoginDV-username]")
    @LoadCheck
    private TextInput _userName;
    @FindBy(css = "input[name=Login-LoginScreen-LoginDV-password]")
    private TextInput _password;
    @FindBy(id = "Login-LoginScreen-LoginDV-submit")
    private Button _loginButton;

    public Login login() {
        String userName = "su";
        enterUserName(userName).enterPassword("gw");
        _loginButton.click();
        return this;
    }
    public Login enterUserName(String name){
        // A value already present in the field is left untouched.
        if(_userName.getValue().isEmpty()) {
            _userName.setValue(name);
        }
        return this;
    }
    public Login enterPassword(String pwd){
        if(_password.getValue().isEmpty()) {
            _password.setValue(pwd);
        }
        return this;
    }
}
