// Stand-in for Minecraft 1.20.1's Component: only what the mod and the host call.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    class Serializer {
        private Serializer() {
        }

        public static String m_130703_(Component component) {
            JsonObject json = new JsonObject();
            json.addProperty("text", component.getString());
            return json.toString();
        }
    }
}
