/*
 * Holds the logged-in user as Gson reads and writes it: the profile the server sends, plus the
 * password and the login token. Password is the body of a password change, and SocialLogin names
 * the provider of a social login. cherryPick merges a newly fetched profile into an existing
 * instance field by field, so a partial reply refreshes only what it carries. UserManager stores
 * this object as JSON without the password key and treats an instance with a null id as nobody
 * logged in.
 */
package com.is.android.domain.user;

import com.calberio.model.authentication.data.user.TransitPassesItinerary;
import com.calberio.model.authentication.data.user.UserPreferences;
import com.google.gson.annotations.SerializedName;
import com.is.android.data.remote.response.RegisterUserResponse;

import java.util.List;
import java.util.Set;

/**
 * The logged-in user: the profile the server returns, plus the credentials and token of the login.
 */
public class User {

    /**
     * Gson matches constants by name, so a JSON gender other than MALE or FEMALE reads as null
     * rather than failing.
     */
    public enum Gender {
        MALE,
        FEMALE
    }

    /**
     * A password change: the current password and the new one.
     */
    public static class Password {
        @SerializedName("oldPassword")
        private final String oldPassword;
        @SerializedName("newPassword")
        private final String newPassword;

        /**
         * UserManager.updateUser reads only getNewPassword and stores it as the user's password;
         * the old password has no getter.
         */
        public Password(String oldPassword, String newPassword) {
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        public String getNewPassword() {
            return newPassword;
        }
    }

    /**
     * The social account the user logged in with.
     */
    public static class SocialLogin {
        @SerializedName("provider")
        private String provider;

        public SocialLogin(String provider) {
            this.provider = provider;
        }

        public String getProvider() {
            return provider;
        }
    }

    /**
     * Boxed so it can be null: a user stored from a login before the server profile arrives has no
     * id, and UserManager.publish hides such a user from the user flow.
     */
    private Long id;
    private String username;
    /**
     * UserManager.update removes this key before writing to preferences, so a user read back from
     * there has a null password.
     */
    private String password;
    private String email;
    private String firstname;
    private String lastname;
    private String phone;
    private String birthdate;
    private Gender gender;
    private String address;
    private String addressDetail;
    private String postalcode;
    private String city;
    private String country;
    private String imageUrl;
    private UserPreferences preferences;
    /**
     * withRepositoryUser overwrites this set with the itineraries of the user repository's stored
     * profile each time that profile emits.
     */
    private Set<TransitPassesItinerary> transitPassesItineraries;
    private List<TransitPasses> transitPasses;
    private SocialLogin socialLogin;
    private UserLoyalty loyalty;
    /**
     * The login reply object itself. It is written to preferences with the user, because update
     * drops only the password key.
     */
    private RegisterUserResponse token;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * There is no setter, so addressDetail changes only through Gson or cherryPick, and
     * UserManager.updateUser cannot touch it. The same holds for country, preferences and
     * socialLogin.
     */
    public String getAddressDetail() {
        return addressDetail;
    }

    public String getPostalcode() {
        return postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public UserPreferences getPreferences() {
        return preferences;
    }

    public Set<TransitPassesItinerary> getTransitPassesItineraries() {
        return transitPassesItineraries;
    }

    public void setTransitPassesItineraries(Set<TransitPassesItinerary> transitPassesItineraries) {
        this.transitPassesItineraries = transitPassesItineraries;
    }

    public List<TransitPasses> getTransitPasses() {
        return transitPasses;
    }

    public void setTransitPasses(List<TransitPasses> transitPasses) {
        this.transitPasses = transitPasses;
    }

    public SocialLogin getSocialLogin() {
        return socialLogin;
    }

    public UserLoyalty getLoyalty() {
        return loyalty;
    }

    public void setLoyalty(UserLoyalty loyalty) {
        this.loyalty = loyalty;
    }

    public RegisterUserResponse getToken() {
        return token;
    }

    public void setToken(RegisterUserResponse token) {
        this.token = token;
    }

    /**
     * Takes the profile of other, as the server returns it, into this user: every profile field
     * that other has replaces this one. The credentials and token of this user are kept.
     */
    public void cherryPick(User other) {
        // A null other leaves this user unchanged.
        if (other == null) return;
        // Each copy is guarded, so a null in other never clears a value here. For example, if
        // phone is set locally and missing from the reply, the local phone stays. As a result,
        // this method cannot blank any field.
        if (other.id != null) id = other.id;
        if (other.email != null) email = other.email;
        if (other.firstname != null) firstname = other.firstname;
        if (other.lastname != null) lastname = other.lastname;
        if (other.phone != null) phone = other.phone;
        if (other.birthdate != null) birthdate = other.birthdate;
        if (other.gender != null) gender = other.gender;
        if (other.address != null) address = other.address;
        if (other.addressDetail != null) addressDetail = other.addressDetail;
        if (other.postalcode != null) postalcode = other.postalcode;
        if (other.city != null) city = other.city;
        if (other.country != null) country = other.country;
        if (other.imageUrl != null) imageUrl = other.imageUrl;
        if (other.preferences != null) preferences = other.preferences;
        // The collections are assigned by reference, so afterwards this user and other share the
        // same set and list objects.
        if (other.transitPassesItineraries != null) transitPassesItineraries = other.transitPassesItineraries;
        if (other.transitPasses != null) transitPasses = other.transitPasses;
        if (other.socialLogin != null) socialLogin = other.socialLogin;
        if (other.loyalty != null) loyalty = other.loyalty;
    }
}
