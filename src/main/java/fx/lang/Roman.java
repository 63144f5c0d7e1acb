package fx.lang;

public class Roman
{
	private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
	private static final String[] SYMBOLS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

	/**
	 * Convert Integer to Roman numeral
	 *
	 * @param num Integer from 1 to 3999
	 * @return Roman numeral string
	 * @throws IllegalArgumentException outside 1..3999
	 */
	public String getValue(int num) {
		if (num < 1 || num > 3999) {
			throw new IllegalArgumentException("Roman numeral out of range: " + num);
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < VALUES.length; i++) {
			while (num >= VALUES[i]) {
				sb.append(SYMBOLS[i]);
				num -= VALUES[i];
			}
		}
		return sb.toString();
	}
}
