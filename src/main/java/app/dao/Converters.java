/*
 * Serializes a CodeString's code list to JSON with CodeString.gson, then encrypts it with
 * AesCipher under the key obtained from Ps.
 */
package app.dao;

import android.util.Log;

import app.crypto.AesCipher;

import com.veldevio.base.Ps;
import com.veldevio.pythoncal.run.model.CodeString;

import java.util.List;

public  abstract  class Converters {

    public static final String key = new Ps().getP3();

    //代码列表转换为加密字节
    public static byte[] toBytes(CodeString data) {
        // Null input and any exception return an empty byte array. A null code list is encrypted
        // as an empty JSON string.
        if( data == null ) {
            return "".getBytes();
        }
        try {
            String jsonStr = "";
            List cmd = data.codeList;
            if( cmd != null ){
                jsonStr = CodeString.gson.toJson(cmd);
            }
            return AesCipher.encrypt(jsonStr,key);
        }catch (Exception e){
            Log.e("Converters", "fromString: err" );
        }
        return "".getBytes();
    }
}
