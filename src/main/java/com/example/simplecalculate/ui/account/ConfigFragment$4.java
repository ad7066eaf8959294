/*
 * Second Gson type token for Password, identical to the other two.
 */
package com.example.simplecalculate.ui.account;

import com.example.simplecalculate.data.Password;
import com.google.gson.reflect.TypeToken;

class ConfigFragment$4 extends TypeToken<Password> {
    public ConfigFragment$4() {
    }
}
