/*
 * Kinds of user account, each mapped by Gson to a lowercase JSON name that is also kept in type.
 */
package hu.soltavio.predeem.predeem.login.model;

import com.google.gson.annotations.SerializedName;

public enum UserType {
    @SerializedName("shop")
    SHOP("shop"),
    @SerializedName("buyer")
    BUYER("buyer"),
    @SerializedName("admin")
    ADMIN("admin"),
    @SerializedName("customer")
    CUSTOMER("customer");

    public String type;

    UserType(String type) {
        this.type = type;
    }

    public String getTypeReadable() {
        return type;
    }

    /**
     * Each constant exists once, so this changes the string for every user of that constant.
     */
    public void setType(String type) {
        this.type = type;
    }
}
