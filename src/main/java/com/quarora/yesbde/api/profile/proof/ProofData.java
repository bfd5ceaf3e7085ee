/*
 * Holds the four proof upload values, set once in the constructor. userId and proofDocId are
 * strings, while docType is an int.
 */
package com.quarora.yesbde.api.profile.proof;

public class ProofData {
    String userId;
    String proofDocId;
    String proofFilename;
    int docType;

    public ProofData(
            String userId,
            String proofDocId,
            String proofFilename,
            int docType
    ) {

        this.userId = userId;
        this.proofDocId = proofDocId;
        this.proofFilename = proofFilename;
        this.docType = docType;
    }

}
