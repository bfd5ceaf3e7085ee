package com.quarora.yesbde.api.voterequestlist;

import com.quarora.yesbde.api.voterequestsearch.SearchVoteUserList;

/** A member offered on the vote-request screen: the same fields as a vote-request search result. */
public class DefaultRequestList extends SearchVoteUserList {
}
