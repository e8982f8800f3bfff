/*
 * Holds an immutable message of twenty scalar, enum and text fields, a repeated list of Item
 * messages, and extensions, with one presence bit per scalar field kept in bitField. The stream
 * constructor, reached through PARSER, reads tagged fields until tag zero and sets the matching
 * presence bit for each field it accepts. It keeps unrecognised enum numbers and unknown tags in
 * unknownFields. writeTo and getSerializedSize then emit or measure only fields whose bit is set,
 * followed by items, extensions and unknown fields, so what was parsed is written back. toBuilder
 * copies this message's state into an OptionsBuilder for changes.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Options extends GeneratedMessageBase<Options> implements FieldsOrBuilder {
	private static final long serialVersionUID = 0L;
	/**
	 * Shared empty instance in which every field holds the private constructor's defaults and no
	 * presence bit is set; toBuilder compares against it by identity.
	 */
	static final Options DEFAULT_INSTANCE = new Options();
	int kind;
	double ratio;
	boolean enabledFlag;
	boolean activeFlag;
	boolean strictFlag;
	int maxCount;
	int maxSize;
	int modeValue;
	int levelValue;
	int phaseValue;
	/**
	 * Text fields hold either the String default or the ByteString stored by the parser;
	 * writeString and computeStringSize receive the Object as is.
	 */
	volatile Object titleText;
	volatile Object descriptionText;
	boolean hiddenFlag;
	boolean lockedFlag;
	volatile Object keyText;
	volatile Object valueText;
	long startTime;
	long endTime;
	int stateValue;
	boolean archivedFlag;
	/**
	 * Starts as the shared immutable empty list; parsing replaces it with a fresh list only when
	 * field 999 occurs, and then wraps that list unmodifiable.
	 */
	List<Item> items;
	/**
	 * Presence bits, one per scalar field, are not in field-number order: strictFlag (field 26)
	 * uses 0x10, while maxCount (field 11) uses 0x20.
	 */
	int bitField;
	/**
	 * Cache for isInitialized: -1 means not yet computed, 0 means false and 1 means true.
	 */
	private byte memoizedIsInitialized = -1;
	
	@Override
	protected final MessageBuilderInterface createBuilder(BuilderParent parent) {
		return new OptionsBuilder(parent);
	}
	
	@Override
	public final MessageInterface getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}
	
	@Override
	public final MessageBuilderInterface newBuilderForType() {
		return newBuilder();
	}
	
	@Override
	public final MessageBuilderBase toBuilderForType() {
		return toBuilder();
	}
	
	@Override
	public final MessageBuilderBase newMessageBuilder() {
		return newBuilder();
	}
	
	/**
	 * Passes the builder to the superclass without calling this(), so every field starts at its
	 * Java zero value, with items null, rather than at the private constructor's defaults.
	 */
	Options(ExtensionBuilderParent<Options, ?> builder) {
		super(builder);
	}
	
	static final MessageParser<Options> PARSER = new OptionsParser();
	
	/**
	 * These defaults stay in place for any field the stream omits: ratio and both times are -1,
	 * maxCount and maxSize are 256, stateValue is 2 and the texts are empty. No presence bit is
	 * set, so none of these values is written out.
	 */
	private Options() {
		kind = 0;
		ratio = -1;
		enabledFlag = false;
		activeFlag = false;
		strictFlag = false;
		maxCount = 256;
		maxSize = 256;
		modeValue = 0;
		levelValue = 0;
		phaseValue = 0;
		titleText = "";
		descriptionText = "";
		hiddenFlag = false;
		lockedFlag = false;
		keyText = "";
		valueText = "";
		startTime = -1L;
		endTime = -1L;
		stateValue = 2;
		archivedFlag = false;
		items = Collections.emptyList();
	}
	
	@Override
	public final UnknownFieldSet getUnknownFields() {
		return unknownFields;
	}
	
	/**
	 * this() runs first so that fields absent from the stream keep their defaults; the registry is
	 * passed on to Item parsing and unknown-field handling.
	 */
	Options(CodedInput input, ExtensionRegistry output) {
		this();
		try {
			// Bit 0x00100000 of this local records that items was replaced by a mutable list
			// during this parse.
			int mutable_bitField = 0;
			UnknownFieldSetBuilder unknownFields = UnknownFieldSet.newBuilder();
			boolean done = false;
			try {
				while (!done) {
					// A tag is (field number << 3) | wire type. For example, 56 = 7<<3 | 0 is
					// varint field 7, 65 = 8<<3 | 1 is the 64-bit double field 8, and 146 = 18<<3
					// | 2 is length-delimited field 18.
					int tag = input.readTag();
					switch (tag) {
						case 0: {
							done = true;
							break;
						}
						case 56: {
							int rawValue = input.readEnum();
							ModeKind value = ModeKind.forNumber(rawValue);
							// A number outside ModeKind is kept as an unknown varint under field 7
							// and the presence bit stays clear, so kind keeps its default while
							// the raw value is still written later from unknownFields.
							if (value == null) {
								unknownFields.addVarint(7, rawValue);
							} else {
								bitField |= 0x00000001;
								kind = rawValue;
							}
							break;
						}
						case 65: {
							bitField |= 0x00000002;
							ratio = input.readDouble();
							break;
						}
						case 72: {
							bitField |= 0x00000004;
							enabledFlag = input.readBool();
							break;
						}
						case 80: {
							bitField |= 0x00000008;
							activeFlag = input.readBool();
							break;
						}
						case 88: {
							bitField |= 0x00000020;
							maxCount = input.readInt32();
							break;
						}
						case 96: {
							bitField |= 0x00000040;
							maxSize = input.readInt32();
							break;
						}
						case 104: {
							int rawValue = input.readEnum();
							StateKind value = StateKind.forNumber(rawValue);
							if (value == null) {
								unknownFields.addVarint(13, rawValue);
							} else {
								bitField |= 0x00000080;
								modeValue = rawValue;
							}
							break;
						}
						case 120: {
							int rawValue = input.readEnum();
							LevelKind value = LevelKind.forNumber(rawValue);
							if (value == null) {
								unknownFields.addVarint(15, rawValue);
							} else {
								bitField |= 0x00000100;
								levelValue = rawValue;
							}
							break;
						}
						case 136: {
							int rawValue = input.readEnum();
							LevelKind value = LevelKind.forNumber(rawValue);
							if (value == null) {
								unknownFields.addVarint(17, rawValue);
							} else {
								bitField |= 0x00000200;
								phaseValue = rawValue;
							}
							break;
						}
						case 146: {
							// The raw ByteString is stored undecoded in the Object field.
							ByteString value = input.readBytes();
							bitField |= 0x00000400;
							titleText = value;
							break;
						}
						case 154: {
							ByteString value = input.readBytes();
							bitField |= 0x00000800;
							descriptionText = value;
							break;
						}
						case 160: {
							bitField |= 0x00001000;
							hiddenFlag = input.readBool();
							break;
						}
						case 168: {
							bitField |= 0x00002000;
							lockedFlag = input.readBool();
							break;
						}
						case 178: {
							ByteString value = input.readBytes();
							bitField |= 0x00004000;
							keyText = value;
							break;
						}
						case 186: {
							ByteString value = input.readBytes();
							bitField |= 0x00008000;
							valueText = value;
							break;
						}
						case 192: {
							bitField |= 0x00010000;
							startTime = input.readInt64();
							break;
						}
						case 200: {
							bitField |= 0x00020000;
							endTime = input.readInt64();
							break;
						}
						case 208: {
							// Field 26 sets bit 0x10, which lies between activeFlag's bit and
							// maxCount's bit, so writeTo must test this same bit when writing
							// field 26.
							bitField |= 0x00000010;
							strictFlag = input.readBool();
							break;
						}
						case 216: {
							int rawValue = input.readEnum();
							PhaseKind value = PhaseKind.forNumber(rawValue);
							if (value == null) {
								unknownFields.addVarint(27, rawValue);
							} else {
								bitField |= 0x00040000;
								stateValue = rawValue;
							}
							break;
						}
						// 264 = 33<<3 | 0, the varint field 33.
						case 264: {
							bitField |= 0x00080000;
							archivedFlag = input.readBool();
							break;
						}
						// 7994 = 999<<3 | 2. Each occurrence appends one length-delimited Item
						// parsed with the same registry, and the first occurrence swaps the shared
						// empty list for a new ArrayList so that the default list is never
						// modified.
						case 7994: {
							if ((mutable_bitField & 0x00100000) != 0x00100000) {
								items = new ArrayList<Item>();
								mutable_bitField |= 0x00100000;
							}
							items.add(input.readMessage(Item.PARSER, output));
							break;
						}
						default: {
							// A false return from parseUnknownField ends the loop just as tag zero
							// does.
							if (!parseUnknownField(input, unknownFields, output, tag)) {
								done = true;
							}
						}
					}
				}
			} catch (InvalidMessageException invalid) {
				// The partly filled message rides on the exception, so a caller can still merge
				// whatever was read before the failure.
				invalid.unfinishedMessage = this;
				throw invalid;
			} catch (IOException ioException) {
				// Other I/O errors are wrapped the same way, so callers only see one exception
				// type carrying the partial message.
				InvalidMessageException wrapped = new InvalidMessageException(ioException.getMessage());
				wrapped.unfinishedMessage = this;
				throw wrapped;
			} finally {
				// Runs on success and on failure alike, so even a partial message has an
				// unmodifiable items list, built unknown fields and immutable extensions.
				if ((mutable_bitField & 0x00100000) == 0x00100000) {
					items = Collections.unmodifiableList(items);
				}
				this.unknownFields = unknownFields.build();
				extensions.makeImmutable();
			}
		} catch (Throwable t) {
			// Rethrows whatever escaped, unchanged, without the constructor having to declare the
			// checked exception.
			throw sneakyThrow(t);
		}
	}
	
	@Override
	protected final FieldAccessTable internalGetFieldAccessorTable() {
		return DescriptorHolder.optionsFieldAccessTable.ensureFieldAccessorsInitialized(Options.class, OptionsBuilder.class);
	}
	
	@Override
	public final boolean isInitialized() {
		// The result is memoised because nothing here changes it after construction; only nested
		// items or extensions can make the message uninitialised.
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized == 1) {
			return true;
		} else if (isInitialized == 0) {
			return false;
		}
		for (int i = 0; i < items.size(); i = i + 1) {
			if (!items.get(i).isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
		}
		if (!extensions.isInitialized()) {
			memoizedIsInitialized = 0;
			return false;
		}
		memoizedIsInitialized = 1;
		return true;
	}
	
	@Override
	public final void writeTo(CodedOutput output) throws CodecException {
		// The extension fields are fetched first and written after the regular fields and the
		// items.
		UnknownFieldHolder entry = getExtensionFields();
		// Fields are written in ascending field-number order, and each only when its presence bit
		// is set.
		if((bitField & 0x00000001) == 0x00000001) {output.writeEnum(7, kind);}
		if((bitField & 0x00000002) == 0x00000002) {output.writeDouble(8, ratio);}
		if((bitField & 0x00000004) == 0x00000004) {output.writeBool(9, enabledFlag);}
		if((bitField & 0x00000008) == 0x00000008) {output.writeBool(10, activeFlag);}
		if((bitField & 0x00000020) == 0x00000020) {output.writeInt32(11, maxCount);}
		if((bitField & 0x00000040) == 0x00000040) {output.writeInt32(12, maxSize);}
		if((bitField & 0x00000080) == 0x00000080) {output.writeEnum(13, modeValue);}
		if((bitField & 0x00000100) == 0x00000100) {output.writeEnum(15, levelValue);}
		if((bitField & 0x00000200) == 0x00000200) {output.writeEnum(17, phaseValue);}
		if((bitField & 0x00000400) == 0x00000400) {AbstractMessage.writeString(output, 18, titleText);}
		if((bitField & 0x00000800) == 0x00000800) {AbstractMessage.writeString(output, 19, descriptionText);}
		if((bitField & 0x00001000) == 0x00001000) {output.writeBool(20, hiddenFlag);}
		if((bitField & 0x00002000) == 0x00002000) {output.writeBool(21, lockedFlag);}
		if((bitField & 0x00004000) == 0x00004000) {AbstractMessage.writeString(output, 22, keyText);}
		if((bitField & 0x00008000) == 0x00008000) {AbstractMessage.writeString(output, 23, valueText);}
		if((bitField & 0x00010000) == 0x00010000) {output.writeInt64(24, startTime);}
		if((bitField & 0x00020000) == 0x00020000) {output.writeInt64(25, endTime);}
		if((bitField & 0x00000010) == 0x00000010) {output.writeBool(26, strictFlag);}
		if((bitField & 0x00040000) == 0x00040000) {output.writeEnum(27, stateValue);}
		if((bitField & 0x00080000) == 0x00080000) {output.writeBool(33, archivedFlag);}
		for (int i = 0; i < items.size(); i = i + 1) {
			output.writeMessage(999, items.get(i));
		}
		// The bound 536870912 is 2^29, one past the largest field number the protocol-buffer wire
		// format allows, so the bound excludes no field number.
		entry.writeUntil(536870912, output);
		// Unknown fields come last, including the unrecognised enum numbers kept by the parser.
		unknownFields.writeTo(output);
	}
	
	@Override
	public final int getSerializedSize() {
		// A memoizedSize of -1 means not yet computed; the first call adds up every present field
		// and caches the total for later calls.
		int size = memoizedSize;
		if (size == -1) {
			size = 0;
			if ((bitField & 0x00000001) == 0x00000001) {
				// size is still 0 at this point, so plain assignment gives the same result as
				// adding.
				size = CodedOutput.computeEnumSize(7, kind) + 0;
			}
			if ((bitField & 0x00000002) == 0x00000002) {
				size = size + CodedOutput.computeDoubleSize(8, ratio);
			}
			if ((bitField & 0x00000004) == 0x00000004) {
				size = size + CodedOutput.computeBoolSize(9, enabledFlag);
			}
			if ((bitField & 0x00000008) == 0x00000008) {
				size = size + CodedOutput.computeBoolSize(10, activeFlag);
			}
			if ((bitField & 0x00000020) == 0x00000020) {
				size = size + CodedOutput.computeInt32Size(11, maxCount);
			}
			if ((bitField & 0x00000040) == 0x00000040) {
				size = size + CodedOutput.computeInt32Size(12, maxSize);
			}
			if ((bitField & 0x00000080) == 0x00000080) {
				size = size + CodedOutput.computeEnumSize(13, modeValue);
			}
			if ((bitField & 0x00000100) == 0x00000100) {
				size = size + CodedOutput.computeEnumSize(15, levelValue);
			}
			if ((bitField & 0x00000200) == 0x00000200) {
				size = size + CodedOutput.computeEnumSize(17, phaseValue);
			}
			if ((bitField & 0x00000400) == 0x00000400) {
				size = size + AbstractMessage.computeStringSize(18, titleText);
			}
			if ((bitField & 0x00000800) == 0x00000800) {
				size = size + AbstractMessage.computeStringSize(19, descriptionText);
			}
			if ((bitField & 0x00001000) == 0x00001000) {
				size = size + CodedOutput.computeBoolSize(20, hiddenFlag);
			}
			if ((bitField & 0x00002000) == 0x00002000) {
				size = size + CodedOutput.computeBoolSize(21, lockedFlag);
			}
			if ((bitField & 0x00004000) == 0x00004000) {
				size = size + AbstractMessage.computeStringSize(22, keyText);
			}
			if ((bitField & 0x00008000) == 0x00008000) {
				size = size + AbstractMessage.computeStringSize(23, valueText);
			}
			if ((bitField & 0x00010000) == 0x00010000) {
				size = size + CodedOutput.computeInt64Size(24, startTime);
			}
			if ((bitField & 0x00020000) == 0x00020000) {
				size = size + CodedOutput.computeInt64Size(25, endTime);
			}
			if ((bitField & 0x00000010) == 0x00000010) {
				size = size + CodedOutput.computeBoolSize(26, strictFlag);
			}
			if ((bitField & 0x00040000) == 0x00040000) {
				size = size + CodedOutput.computeEnumSize(27, stateValue);
			}
			if ((bitField & 0x00080000) == 0x00080000) {
				size = size + CodedOutput.computeBoolSize(33, archivedFlag);
			}
			// Items are measured in list order, matching the loop in writeTo.
			for (int i = 0; i < items.size(); i = i + 1) {
				size = size + CodedOutput.computeMessageSize(999, items.get(i));
			}
			// Extensions and unknown fields are added last, mirroring what writeTo emits after the
			// items.
			size = size + extensions.getSerializedSize();
			size = size + unknownFields.getSerializedSize();
			memoizedSize = size;
		}
		return size;
	}
	
	public static OptionsBuilder newBuilder() {
		return DEFAULT_INSTANCE.toBuilder();
	}
	
	public final OptionsBuilder toBuilder() {
		// The default instance has no set fields, so it gets a fresh builder without merging; any
		// other instance is copied in through mergeFrom.
		return this == DEFAULT_INSTANCE ? new OptionsBuilder() : new OptionsBuilder().mergeFrom(this);
	}
	
	public static Options getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}
	
	@Override
	public final MessageParser<Options> getParserForType() {
		return PARSER;
	}
	
	// Rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
	
}
