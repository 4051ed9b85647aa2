package com.soldatix.connect.features.toolshedhome.usersetup.entity;

import com.soldatix.connect.commons.entities.Contract;

import java.util.ArrayList;

/**
 * The sign-up form data, shared as a single instance.
 */
public class NewUserForm {

    private static NewUserForm sNewUserForm;

    private String mEmail;
    private String mPassword;
    private String mFirstName;
    private String mLastName;
    private String mCountry;
    private ArrayList<Contract> mContractList;
    private boolean mHasConsent;
    private String mConsentTypeId;

    private NewUserForm() {
    }

    public static NewUserForm getNewUserFormInstance() {
        if (sNewUserForm == null) {
            sNewUserForm = new NewUserForm();
        }
        return sNewUserForm;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public ArrayList<Contract> getContractList() {
        return mContractList;
    }

    public void setContractList(ArrayList<Contract> contractList) {
        mContractList = contractList;
    }

    public boolean hasConsent() {
        return mHasConsent;
    }

    public void setHasConsent(boolean hasConsent) {
        mHasConsent = hasConsent;
    }

    public String getConsentTypeId() {
        return mConsentTypeId;
    }

    public void setConsentTypeId(String consentTypeId) {
        mConsentTypeId = consentTypeId;
    }
}
