package bsp.eclair.collectapples.levels;

import bsp.eclair.collectapples.Constants;

/**
 * Класс настройки уровня easy.
 */
public class LevelEasy extends LevelAbstract {

    /**
     * Конструктор
     */
    public LevelEasy() {
        // тип уровня [0..3]
        mType = Constants.LEVEL_EASY;
        // задержка добавления новых яблок
        mAddApplesSleepTime = 3000;
        // скорость падения яблок
        mSpeedY = 2;
    }

}
