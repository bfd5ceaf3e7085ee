package com.quarora.yesbde.api.login;

public class Login {
}
