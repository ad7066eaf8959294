/*
 * Gson deserializer whose kind selects the target. Kind 0 maps a StoreModel and requires a
 * non-null storeFlags field. Any other kind maps an InfoModel, which requires func, parameters and
 * at least one of buttons or keyboard, then overrides title and dec. Mapping uses a fresh default
 * Gson instead of the context.
 */
package app.gson.deserializer;

import com.veldevio.pythoncal.run.model.InfoModel;
import com.veldevio.pythoncal.store.model.StoreModel;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * @describe： model 反序列化器
 */
public final class ModelDeserializer implements JsonDeserializer {

    public final int kind;

    public ModelDeserializer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        switch (this.kind) {
            case 0: {
                Gson gson = new Gson();
                StoreModel model = gson.fromJson(json, StoreModel.class);
                // getAsJsonObject throws if the element is not an object. Validation runs after
                // mapping, so an invalid store model is discarded rather than returned.
                JsonObject object = json.getAsJsonObject();
                if (!object.has("storeFlags") || object.get("storeFlags").isJsonNull()) {
                    throw new JsonParseException("store json missing or null 'storeFlags' field");
                }
                return model;
            }

            default: {
                Gson gson = new Gson();
                InfoModel model = gson.fromJson(json, InfoModel.class);
                JsonObject object = json.getAsJsonObject();
                if (!object.has("func") || object.get("func").isJsonNull()) {
                    throw new JsonParseException("gui json missing or null 'func' field");
                }
                if (!object.has("parameters") || object.get("parameters").isJsonNull()) {
                    throw new JsonParseException("gui json missing or null 'parameters' field");
                }
                // Fails only when both buttons and keyboard are absent or null.
                if ((!object.has("buttons") || object.get("buttons").isJsonNull()) &&
                        (!object.has("keyboard") || object.get("keyboard").isJsonNull())) {
                    throw new JsonParseException("gui json missing or null 'keyboard or buttons' field");
                }
                // Present values overwrite whatever Gson mapped. If absent, title becomes "title"
                // and dec becomes "".
                String title = (object.has("title") ? object.get("title").getAsString() : "title");
                String dec = (object.has("dec") ? object.get("dec").getAsString() : "");
                model.title = title;
                model.dec = dec;
                return model;
            }
        }
    }
}
