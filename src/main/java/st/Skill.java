/*
 * Holds a skill as a type code from the byte constants below, plus an amount used as a duration or
 * an effect size.
 */
package st;

public class Skill 
{

	public static final byte SKILL_冰冻=1;
	public static final byte SKILL_黑夜=2;
	public static final byte SKILL_强力=3;
	public static final byte SKILL_失控=4;
	public static final byte SKILL_冲击=5;
	public static final byte SKILL_镜像=0;
	int type;//技能种类
	int time;//技能持续的时间，还可以为加血量，或者加防量等
	
	public Skill(int type,int time)
	{
		this.type=type;
		this.time=time;
		
	}
}
