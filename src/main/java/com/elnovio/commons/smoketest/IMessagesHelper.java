/*
 * Reads and filters page messages by element id. Lookups can return all messages, or only those
 * for one destination or one source type, and a message can be acted on by matching an action.
 */
package com.elnovio.commons.smoketest;

import com.google.common.collect.ImmutableList;

import gw.smoketest.platform.web.PCFElementId;
import gw.smoketest.platform.web.WebMessages;

import java.util.List;

public interface IMessagesHelper {
	/**
	 * Shared constant whose four message lists are all empty and immutable, for use where there
	 * are no messages; Guava's ImmutableList rejects any change.
	 */
	WebMessages EMPTY_MESSAGES = new WebMessages() {
		public List<String> getAllMessages() {
			return ImmutableList.of();
		}

		public List<String> getErrorMessages() {
			return ImmutableList.of();
		}

		public List<String> getWarningMessages() {
			return ImmutableList.of();
		}

		public List<String> getInfoMessages() {
			return ImmutableList.of();
		}
	};

	void clickWebMessageMatchingAction(PCFElementId id, String action);

	String[] getMessageArray(PCFElementId id);

	WebMessages getAllMessages(PCFElementId id);

	WebMessages getMessagesForDestination(PCFElementId id, String destination);

	WebMessages getMessagesForSourceType(PCFElementId id, SourceType sourceType);

	List<String> getMessageLocations(PCFElementId id);

	List<String> getDestinationLabels(PCFElementId id);

	/**
	 * Kinds of message source used by getMessagesForSourceType.
	 */
	enum SourceType {
		CURRENT_PAGE, DESTINATION, UNKNOWN;
	}

}
