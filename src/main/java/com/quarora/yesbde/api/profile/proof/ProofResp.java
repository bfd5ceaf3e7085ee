package com.quarora.yesbde.api.profile.proof;

public class ProofResp {
}
