/*
 * Mutable bean that forms the body of InstantUserService.update (PUT users/me). A caller creates
 * it, sets only the fields to change through the setters and passes it to the service. The getters
 * return the stored values as they are.
 */
package com.is.android.data.remote.request;

import com.is.android.domain.user.TransitPasses;
import com.is.android.domain.user.User;

import java.util.List;

/**
 * Changes to the profile of the connected user. Fields left null are not sent and stay as they are.
 */
public class UserUpdateRequest {

    private String lastname;
    private String firstname;
    private String phone;
    /**
     * Typed with the User.Gender enum, so only its constants or null can be set.
     */
    private User.Gender gender;
    /**
     * Kept as a String and not parsed here, so its format is whatever the caller passes.
     */
    private String birthdate;
    private String address;
    private String city;
    private String postalCode;
    private String email;
    /**
     * null and an empty list are different values in this field.
     */
    private List<TransitPasses> transitPasses;
    /**
     * These flags are Boolean wrappers rather than primitives so that each one can be null; a
     * primitive boolean would always hold true or false.
     */
    private Boolean acceptSmoker;
    private Boolean smsNotification;
    private Boolean emailNotification;
    private User.Password password;
    private String imageUrl;

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public User.Gender getGender() {
        return gender;
    }

    public void setGender(User.Gender gender) {
        this.gender = gender;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the stored reference itself, not a copy.
     */
    public List<TransitPasses> getTransitPasses() {
        return transitPasses;
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show up in this
     * request.
     */
    public void setTransitPasses(List<TransitPasses> transitPasses) {
        this.transitPasses = transitPasses;
    }

    public Boolean getAcceptSmoker() {
        return acceptSmoker;
    }

    public void setAcceptSmoker(Boolean acceptSmoker) {
        this.acceptSmoker = acceptSmoker;
    }

    public Boolean getSmsNotification() {
        return smsNotification;
    }

    public void setSmsNotification(Boolean smsNotification) {
        this.smsNotification = smsNotification;
    }

    public Boolean getEmailNotification() {
        return emailNotification;
    }

    public void setEmailNotification(Boolean emailNotification) {
        this.emailNotification = emailNotification;
    }

    public User.Password getPassword() {
        return password;
    }

    public void setPassword(User.Password password) {
        this.password = password;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
