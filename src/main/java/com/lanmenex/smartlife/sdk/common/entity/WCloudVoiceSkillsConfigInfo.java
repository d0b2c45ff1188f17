/*
 * Holds one voice-skill configuration entry that Gson fills from JSON, together with two nested
 * objects for authorization parameters and a description page, and lets the whole tree travel
 * between Android components as a Parcel. Gson sets the fields by reflection, and the outer class,
 * Extra and JsonValue expose only getters, so after deserialization their values can change only
 * by building a new instance. Each class writes its fields in writeToParcel and reads them back in
 * its Parcel constructor in the same fixed order. The nested objects ride inside the outer parcel
 * through writeParcelable and readParcelable.
 */
package com.lanmenex.smartlife.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 语音技能配置项（config_map 的 voice skill 分组），在页面间以 Parcelable 传递
 */
public class WCloudVoiceSkillsConfigInfo implements Parcelable {

    private String name;
    private String icon;
    /**
     * 技能平台，例如 "alexa"、"google"
     */
    private String value;
    /**
     * Authorization parameters for the skill; stays null when the JSON has no "extra" key, and is
     * written to the parcel as null in that case.
     */
    private Extra extra;
    /**
     * Mapped from the snake_case key "json_value"; without the annotation Gson would look for a
     * key named "jsonValue" and leave this null.
     */
    @SerializedName("json_value")
    private JsonValue jsonValue;

    /**
     * No-argument constructor that Gson can instantiate through before setting the fields.
     */
    public WCloudVoiceSkillsConfigInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: name, icon, value, extra, jsonValue.
     * Reordering one side without the other shifts every later field, e.g. icon would receive the
     * name string.
     */
    protected WCloudVoiceSkillsConfigInfo(Parcel in) {
        name = in.readString();
        icon = in.readString();
        value = in.readString();
        // The nested class's own class loader is passed so the Parcel can find Extra's CREATOR; a
        // null written by writeParcelable comes back as null.
        extra = in.readParcelable(Extra.class.getClassLoader());
        jsonValue = in.readParcelable(JsonValue.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(value);
        // Nested objects are written whole, including their own fields, so their order rules apply
        // inside this parcel too.
        dest.writeParcelable(extra, flags);
        dest.writeParcelable(jsonValue, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances; renaming it
     * breaks unparcelling.
     */
    public static final Creator<WCloudVoiceSkillsConfigInfo> CREATOR = new Creator<WCloudVoiceSkillsConfigInfo>() {
        @Override
        public WCloudVoiceSkillsConfigInfo createFromParcel(Parcel in) {
            return new WCloudVoiceSkillsConfigInfo(in);
        }

        @Override
        public WCloudVoiceSkillsConfigInfo[] newArray(int size) {
            return new WCloudVoiceSkillsConfigInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getValue() {
        return value;
    }

    public Extra getExtra() {
        return extra;
    }

    public JsonValue getJsonValue() {
        return jsonValue;
    }

    /**
     * 第三方授权的参数
     */
    public static class Extra implements Parcelable {

        @SerializedName("is_authorization")
        private boolean isAuthorization;
        @SerializedName("skill_id")
        private String skillId;
        @SerializedName("client_id")
        private String clientId;
        @SerializedName("redirect_uri")
        private String redirectUri;

        /**
         * The boolean travels as one byte: 1 for true, 0 for false; any non-zero byte reads back
         * as true.
         */
        protected Extra(Parcel in) {
            isAuthorization = in.readByte() != 0;
            skillId = in.readString();
            clientId = in.readString();
            redirectUri = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in step with the Extra Parcel constructor: flag byte, skillId, clientId,
            // redirectUri.
            dest.writeByte((byte) (isAuthorization ? 1 : 0));
            dest.writeString(skillId);
            dest.writeString(clientId);
            dest.writeString(redirectUri);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by readParcelable in the outer class's constructor to rebuild Extra.
         */
        public static final Creator<Extra> CREATOR = new Creator<Extra>() {
            @Override
            public Extra createFromParcel(Parcel in) {
                return new Extra(in);
            }

            @Override
            public Extra[] newArray(int size) {
                return new Extra[size];
            }
        };

        public boolean isAuthorization() {
            return isAuthorization;
        }

        public String getSkillId() {
            return skillId;
        }

        public String getClientId() {
            return clientId;
        }

        public String getRedirectUri() {
            return redirectUri;
        }
    }

    /**
     * 技能说明页（H5）
     */
    public static class JsonValue implements Parcelable {

        private String name;
        /**
         * Mapped from "file_name"; name and icon have no annotation, so their JSON keys must match
         * the field names exactly.
         */
        @SerializedName("file_name")
        private String fileName;
        private String icon;

        /**
         * Reads name, fileName, icon in the same order writeToParcel writes them.
         */
        protected JsonValue(Parcel in) {
            name = in.readString();
            fileName = in.readString();
            icon = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(fileName);
            dest.writeString(icon);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<JsonValue> CREATOR = new Creator<JsonValue>() {
            @Override
            public JsonValue createFromParcel(Parcel in) {
                return new JsonValue(in);
            }

            @Override
            public JsonValue[] newArray(int size) {
                return new JsonValue[size];
            }
        };

        public String getName() {
            return name;
        }

        public String getFileName() {
            return fileName;
        }

        public String getIcon() {
            return icon;
        }
    }
}
