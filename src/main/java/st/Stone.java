/*
 * Models a stone obstacle, stored by its centre x and y with width w and height h. A movable stone
 * is drawn, and player hits push it sideways; once it passes one width from its start it falls and
 * can hurt the player. A fixed stone is not drawn and only bounces the player back. isHit compares
 * centre-based boxes.
 */
package st;

import me.fs2.R;

import tools.Tools;

public class Stone extends Tools
{
	public static final byte TYPE_可移动 = 0;
	public static final byte TYPE_不可移动 = 1;
	/**
	 * downX keeps the starting x. isDown becomes true once the stone is pushed more than w from
	 * it, and from then on each beHit call moves the stone down 4 scaled units.
	 */
	boolean isDown;
	float downX;
	float x;
	float y;
	float w;
	float h;
	int type;
	float speed;
	public Stone(float x, float y, float w, float h,int type)
	{
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.type=type;
		init();
	}
	/**
	 * Set when a falling stone overlaps the player's role box; nothing in this class clears it.
	 */
	boolean isCanRemove;
	private void init()
	{
		downX=x;
	}
	public void draw()
	{
		switch (type)
		{
		case TYPE_可移动:
			drawImage(R.drawable.stone, x, y, 3, 0);
			break;
		case TYPE_不可移动:
			
			break;
		}

	}

	public void run()
	{
		switch(type)
		{
		case TYPE_可移动:
			
			break;
		}
	}
	/**
	 * Pushes right when player.isLeft is set, and left otherwise. With downX 100 and w 60, the
	 * stone starts falling past 160 or below 40. Each push also adds 1 mp, capped at maxMp.
	 */
	public void StoneMove(Player player,float attPower)
	{
		if (player.isLeft)
		{
			x += attPower;
			if (x >downX+ w)
			{
				isDown = true;
			}
		}
		else
		{
			x -= attPower;
			if (x < downX-w)
			{
				isDown = true;
			}
		}
		player.mp++;
		if (player.mp > player.maxMp)
		{
			player.mp = player.maxMp;
		}
	}
	public void beHit(Player player)
	{
		 switch(type)
		 {
		 case TYPE_可移动:
			 // runAi is called on every beHit for a movable stone, before any contact test.
			 player.runAi(this);
			 // The default push is a third of the width plus 5 scaled units. For w = 60 that gives
			 // 25, and the power skill raises a direct hit to 45.
			 float attPower=w/3+scaleSizeX(5);
					// Mirror pulls the stone back to mid-screen if it sits on the player's side.
					// Shock pushes the stone on every call, even without contact.
					for (int j = 0; j < player.skillV.size(); j++)
					{
						Skill skill = player.skillV.elementAt(j);
						switch (skill.type)
						{
						case Skill.SKILL_镜像:
							if(player.isLeft)
							{
								if(x<SCREEN_WIDTH_H)
								{
									x=SCREEN_WIDTH_H;
								}
							}
							else
							{
								if(x>SCREEN_WIDTH_H)
								{
									x=SCREEN_WIDTH_H;
								}
							}
							break;
						case Skill.SKILL_冲击:
							StoneMove(player, attPower);
							break;

						}
					}
					// Contact uses the player's width with a height of 1, so only a thin line at
					// player.y counts.
					if(isHit(player.x,player.y,player.w,1))
					{
						
						for (int j = 0; j < player.skillV.size(); j++)
						{
							Skill skill = player.skillV.elementAt(j);
							
							switch (skill.type)
							{
							case Skill.SKILL_强力:
								 attPower=w*2/3+scaleSizeX(5);
								break;

							}
						}
						
						sound_play(R.raw.s_touch0);
						StoneMove(player, attPower);
						
						player.isBack = true;
					}
					// This check runs on every call, whether or not the stone was touched. While
					// the boxes overlap, each call takes 1 hp until hp reaches 0.
					if (isDown)
					{
						y += scaleSizeY(4);
						if(isHit(player.roleHitX, player.roleHitY, player.roleW, player.roleH)){
							isCanRemove=true;
							//砸到角色
							if(player.hp>0){
								player.hp--;
								player.setRoleAction(Player.ACTION_受伤);
								
							}
						}
					}
			 break;
		 case TYPE_不可移动:
			 if(isHit(player.x,player.y,player.w,1))
			 {
			 sound_play(R.raw.s_touch1);
			 player.isBack=true;
			 }
			 break;
		 }
	}
	
	/**
	 * Two boxes overlap unless one lies fully to the left, right, above or below the other, so
	 * shared edges count as a hit. A stone at x 100 with w 60 spans 70 to 130, and a box at 135
	 * with width 10 spans 130 to 140: they touch at 130, so this returns true.
	 */
	public boolean isHit(float otherX, float otherY, float otherW, float otherH)
	{
		return !((x - w / 2 > otherX + otherW / 2) || (x + w / 2 < otherX
				- otherW / 2) || (y - h / 2 > otherY + otherH / 2) || (y + h
				/ 2 < otherY - otherH / 2));
	}
}
