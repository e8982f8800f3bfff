/*
 * Creates an Options by running its stream-reading constructor on the given input and registry.
 */
package unnamed;

final class OptionsParser extends AbstractParser {
	@Override
	public final Object parsePartialFrom(CodedInput io, ExtensionRegistry ext) {
		return new Options(io, ext);
	}
}
