/*
 * Turns a ResultSettings into a JSON object with "result" copied as a property and "settings"
 * serialized through the Gson context, adding "accessibility" only when it is non-null, so that
 * key is absent rather than null in the output.
 */
package com.raltetix.sec_diagnosis_report.module.faulty_operation;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * Result/Settings 데이터 타입의 Json contents를 위한 class
 */

public final class ResultSettingsSerializer implements JsonSerializer<ResultSettings> {

    /**
     * Passing settings and accessibility to context.serialize lets any adapters registered with
     * the Gson instance handle those nested types.
     */
    @Override
    @NotNull
    public JsonElement serialize(@NotNull ResultSettings src, @NotNull Type typeOfSrc, @NotNull JsonSerializationContext context) {
        Intrinsics.checkNotNullParameter(src, "src");
        Intrinsics.checkNotNullParameter(typeOfSrc, "typeOfSrc");
        Intrinsics.checkNotNullParameter(context, "context");

        JsonObject json = new JsonObject();
        json.addProperty("result", src.getResult());
        json.add("settings", context.serialize(src.getSettings()));
        if (src.getAccessibility() != null) {
            json.add("accessibility", context.serialize(src.getAccessibility()));
        }
        return json;
    }

}
