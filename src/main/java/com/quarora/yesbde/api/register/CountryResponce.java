/*
 * Wraps an array of CountryList records held under the property name country.
 */
package com.quarora.yesbde.api.register;

public class CountryResponce {

    private CountryList[] country;

    public CountryList[] getCountry() {
        return country;
    }

    public void setCountry(CountryList[] country) {
        this.country = country;
    }

}
