/*
 * Accumulates the fields of a Request: three text values, a nested Options and two booleans. Its
 * bitField uses bits 0x01 to 0x20 to record which of these were set. Data enters through mergeFrom
 * with another Request, or with a stream that is first parsed into a Request and then merged.
 * buildPartial copies the state into a new Request, and build also rejects a result whose nested
 * Options is not initialised. The nested Options lives either in the nested field or, once
 * nestedBuilder exists, in that builder, and each read checks which of the two is in use.
 */
package unnamed;

public final class RequestBuilder extends AbstractMessageBuilder implements FieldsOrBuilder {
	private int bitField;
	private Object firstText = "";
	private Object secondText = "";
	private Object thirdText = "";
	private Options nested = null;
	/**
	 * When non-null, this builder owns the nested value and the nested field is not read.
	 */
	private NestedFieldBuilder<Options, OptionsBuilder, OptionsOrBuilder> nestedBuilder;
	private boolean enabled;
	private boolean visible;
	
	@Override
	public final MessageInterface getDefaultInstanceForType() {
		return Request.getDefaultInstance();
	}
	
	@Override
	protected final FieldAccessTable internalGetFieldAccessorTable() {
		return DescriptorHolder.requestFieldAccessTable.ensureFieldAccessorsInitialized(Request.class, RequestBuilder.class);
	}
	
	RequestBuilder() {
		
	}
	
	RequestBuilder(BuilderParent parent) {
		super(parent);
	}
	
	@Override
	public final Descriptor getDescriptorForType() {
		return DescriptorHolder.requestDescriptor;
	}
	
	/**
	 * An incomplete result is reported through newUninitializedMessageException instead of being
	 * returned.
	 */
	private Request build() {
		Request printList = buildPartial();
		if (!printList.isInitialized()) {
			throw newUninitializedMessageException(printList);
		}
		return printList;
	}

	/**
	 * Values are copied unconditionally. Only the presence bits depend on bitField; they are
	 * carried over one for one into numsRepeated, so bit 0x08 marks nested as present on the
	 * Request.
	 */
	private Request buildPartial() {
		int numsRepeated = 0;
		Request printList = new Request(this);
		int from_bitField = bitField;
		if ((from_bitField & 0x00000001) == 0x00000001) { numsRepeated = numsRepeated | 1; }
		printList.firstText = firstText;
		if ((from_bitField & 0x00000002) == 0x00000002) { numsRepeated = numsRepeated | 0x00000002; }
		printList.secondText = secondText;
		if ((from_bitField & 0x00000004) == 0x00000004) { numsRepeated = numsRepeated | 0x00000004; }
		printList.thirdText = thirdText;
		if ((from_bitField & 0x00000008) == 0x00000008) { numsRepeated = numsRepeated | 0x00000008; }
		if (nestedBuilder == null) {
			printList.nested = nested;
		} else {
			// A live nested builder takes precedence over the stored field.
			printList.nested = nestedBuilder.build();
		}
		if ((from_bitField & 0x00000010) == 0x00000010) { numsRepeated = numsRepeated | 0x00000010; }
		printList.enabled = enabled;
		if ((from_bitField & 0x00000020) == 0x00000020) { numsRepeated = numsRepeated | 0x00000020; }
		printList.visible = visible;
		printList.bitField = numsRepeated;
		onBuilt();
		return printList;
	}
	
	/**
	 * A Request takes the typed path below, and any other message falls back to the superclass
	 * merge.
	 */
	private RequestBuilder mergeFromMessage(MessageInterface printList) {
		if (printList instanceof Request) {
			return mergeFrom((Request) printList);
		} else {
			super.mergeFrom(printList);
			return this;
		}
	}
	
	public final RequestBuilder mergeFrom(Request printList) {
		// Merging the default instance changes nothing, so the method returns at once.
		if (printList == Request.getDefaultInstance()) {
			return this;
		}
		if ((printList.bitField & 0x00000001) == 0x00000001) {
			bitField = bitField | 0x00000001;
			firstText = printList.firstText;
			onChanged();
		}
		if ((printList.bitField & 0x00000002) == 0x00000002) {
			bitField = bitField | 0x00000002;
			secondText = printList.secondText;
			onChanged();
		}
		if ((printList.bitField & 0x00000004) == 0x00000004) {
			bitField = bitField | 0x00000004;
			thirdText = printList.thirdText;
			onChanged();
		}
		// Nested is merged rather than replaced. If the builder already holds a set, non-default
		// Options, the two are combined through an OptionsBuilder; otherwise val_Nested is taken
		// as is.
		if (printList.hasNested()) {
			Options val_Nested = printList.getNested();
			if (nestedBuilder == null) {
				if (((bitField & 0x00000008) == 0x00000008) && nested != null && nested != Options.getDefaultInstance()) {
					Options inst = nested;
					nested = Options.DEFAULT_INSTANCE.toBuilder().mergeFrom(inst).mergeFrom(val_Nested).buildPartial();
				} else {
					nested = val_Nested;
				}
				onChanged();
			} else {
				nestedBuilder.mergeFrom(val_Nested);
			}
			// This is set in both branches, so nested counts as present from here on.
			bitField = bitField | 0x00000008;
		}
		if ((printList.bitField & 0x00000010) == 0x00000010) {
			boolean val_Enabled = printList.enabled;
			bitField = bitField | 0x00000010;
			enabled = val_Enabled;
			onChanged();
		}
		if ((printList.bitField & 0x00000020) == 0x00000020) {
			boolean val_Visible = printList.visible;
			bitField = bitField | 0x00000020;
			visible = val_Visible;
			onChanged();
		}
		// Unknown fields from the source are merged as well.
		mergeUnknownFields(printList.unknownFields);
		onChanged();
		return this;
	}
	
	@Override
	public final boolean isInitialized() {
		// Only a nested Options that is marked present is checked; no other field can make the
		// builder incomplete.
		if ((bitField & 0x00000008) == 0x00000008) {
			if (!getNestedOrDefault().isInitialized()) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Parses a whole Request from the stream and merges it. If parsing fails, the finally block
	 * merges the partial message attached to the exception before the exception reaches the
	 * caller, so fields read before the error are kept.
	 */
	private RequestBuilder mergeFromStream(CodedInput buffer, ExtensionRegistry printList) {
		Request inst = null;
		try {
			try {
				inst = Request.PARSER.parsePartialFrom(buffer, printList);
			} catch (InvalidMessageException invalid) {
				// Keep whatever was parsed before the failure
				inst = (Request) invalid.unfinishedMessage;
				throw invalid;
			} finally {
				if (inst != null) {
					mergeFrom(inst);
				}
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
		return this;
	}
	
	private Options getNestedOrDefault() {
		if (nestedBuilder == null) {
			// With no builder and no stored value, the shared default Options is returned.
			return nested == null ? Options.getDefaultInstance() : nested;
		} else {
			return nestedBuilder.getMessageOrBuilder();
		}
	}
	
	// Rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
	
	/**
	 * These overrides route every builder interface to the private stream-merge, message-merge and
	 * build methods above, so each interface behaves the same way.
	 */
	@Override
	public final AbstractBuilder mergeFrom(CodedInput buffer, ExtensionRegistry printList) {return mergeFromStream(buffer, printList); }
	@Override
	public final AbstractBuilder mergeFrom(MessageInterface printList) { return mergeFromMessage(printList); }
	@Override
	public final AbstractLiteBuilder mergeFromLite(CodedInput buffer, ExtensionRegistry printList) {return mergeFromStream(buffer, printList); }
	@Override
	public final MessageBuilderInterface mergeFromAsBuilder(MessageInterface printList) { return mergeFromMessage(printList); }
	@Override
	public final MessageBuilderBase mergeFromAsBuilder(CodedInput buffer, ExtensionRegistry printList) {return mergeFromStream(buffer, printList); }
	@Override
	public final MessageInterface buildPartialMessage() { return buildPartial(); }
	@Override
	public final MessageInterface buildMessage() { return build(); }
	@Override
	public final LiteMessageInterface buildPartialLite() { return buildPartial(); }
	@Override
	public final LiteMessageInterface buildLite() { return build(); }
}
